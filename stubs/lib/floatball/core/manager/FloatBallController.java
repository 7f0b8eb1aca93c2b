package lib.floatball.core.manager;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.huxq17.floatball.libarary.floatball.a_2;

/**
 * Stand-in for the floating-ball library's manager (not served): the ball is a window over other
 * apps showing the icon at the screen's left centre; a tap on it calls the click listener. show and
 * hide add and remove the window, and do nothing when it already is or is not there.
 */
public class FloatBallController {

    private final WindowManager windowManager;
    private final ImageView ballView;
    private final WindowManager.LayoutParams params;
    private boolean showing;

    public FloatBallController(Context context, a_2 ball, com.huxq17.floatball.libarary.menu.a_2 menu) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ballView = new ImageView(context);
        ballView.setImageDrawable(ball.icon);
        params = WindowParamsHelper.createLayoutParams(context, false, false);
        params.width = ball.size;
        params.height = ball.size;
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        if (ball.hideHalf) {
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            params.x = -ball.size / 2;
        }
    }

    public void setOnBallClickListener(OnBallClickListener listener) {
        ballView.setOnClickListener(v -> listener.onBallClick());
    }

    public void show() {
        if (!showing) {
            windowManager.addView(ballView, params);
            showing = true;
        }
    }

    public void hide() {
        if (showing) {
            windowManager.removeView(ballView);
            showing = false;
        }
    }

    public interface OnBallClickListener {
        void onBallClick();
    }
}
