package lib.floatball.core.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Stand-in for the floating-ball library's window params helper (not served): params for a window
 * over other apps, placed by x and y from the top left, that passes touches outside it to the apps
 * beneath.
 */
public class WindowParamsHelper {

    public static WindowManager.LayoutParams createLayoutParams(Context context, boolean focusable, boolean wrapContent) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.TOP | Gravity.START;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        if (!focusable) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        int size = wrapContent ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
        params.width = size;
        params.height = size;
        return params;
    }
}
