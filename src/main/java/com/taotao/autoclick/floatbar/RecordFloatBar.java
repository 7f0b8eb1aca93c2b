/*
 * A draggable overlay bar whose five buttons each forward a click to one method of
 * RecordFloatBarListener. Dragging moves the window by the change in raw touch position since the
 * previous event, clamped to the screen size measured in init, and writes the result into the
 * LayoutParams given through setLayoutParams. Those must be the params the view was added with,
 * and both they and the listener must be set before the first drag or click, since neither is
 * null-checked.
 */
package com.taotao.autoclick.floatbar;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.taotao.autoclick.R;
import com.taotao.framework.util.StatusBarUtil;

public class RecordFloatBar extends LinearLayout implements View.OnClickListener {

    private RecordFloatBarListener actionListener;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Measured once in init; a later rotation leaves them stale until updateScreenSize runs again.
     */
    private int screenWidth, screenHeight;

    private int lastRawX, lastRawY, downRawX, downRawY;

    public RecordFloatBar(Context context) {
        super(context);
        init();
    }

    public RecordFloatBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordFloatBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(getContext()).inflate(R.layout.auto_float_bar, this, true);

        updateScreenSize();

        findViewById(R.id.tv_task).setOnClickListener(this);
        findViewById(R.id.tv_start).setOnClickListener(this);
        findViewById(R.id.tv_history).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_new_version_hint).setOnClickListener(this);
    }

    /**
     * Applies the delta and clamps so the bar stays inside the screen: with screenWidth 1080, a
     * bar 200 wide and x at 850, a dx of 100 gives 950, clamped to 880.
     */
    private void moveBy(int dx, int dy) {
        layoutParams.x += dx;
        layoutParams.y += dy;
        layoutParams.x = Math.max(0, layoutParams.x);
        layoutParams.x = Math.min(screenWidth - getWidth(), layoutParams.x);
        layoutParams.y = Math.max(0, layoutParams.y);
        layoutParams.y = Math.min(screenHeight - getHeight(), layoutParams.y);

        if (windowManager != null) {
            windowManager.updateViewLayout(RecordFloatBar.this, layoutParams);
        }
    }

    /**
     * A new gesture resets the last point, so the first move does not jump by the distance from
     * where the previous gesture ended.
     */
    private void recordDownPosition(int x, int y) {
        downRawX = x;
        downRawY = y;
        lastRawX = x;
        lastRawY = y;
    }

    private void onMove(int x, int y) {
        int dx = x - lastRawX;
        int dy = y - lastRawY;
        lastRawX = x;
        lastRawY = y;
        moveBy(dx, dy);
    }

    /**
     * Uses Display.getSize from API 13 on and the older width and height getters before that. The
     * status bar height is then added, so the y clamp allows that much more room.
     */
    public void updateScreenSize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        } else {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();
        }

        screenHeight += StatusBarUtil.getStatusBarHeight(getContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_task:
                actionListener.showHistoryPanel();
                break;
            case R.id.tv_start:
                actionListener.startRecording();
                break;
            case R.id.tv_history:
                actionListener.showHistory();
                break;
            case R.id.iv_close:
                actionListener.onClose();
                break;
            case R.id.tv_new_version_hint:
                actionListener.closeAndShowRecorder();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                recordDownPosition(rawX, rawY);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                onMove(rawX, rawY);
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setActionListener(RecordFloatBarListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Overloads the View method with the WindowManager type and does not call super; it keeps the
     * very object the window uses, which moveBy changes in place.
     */
    public void setLayoutParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public interface RecordFloatBarListener {
        void onClose();

        void showHistory();

        void startRecording();

        void showHistoryPanel();

        void closeAndShowRecorder();
    }
}
