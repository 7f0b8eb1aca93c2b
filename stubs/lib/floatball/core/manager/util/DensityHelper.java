package lib.floatball.core.manager.util;

import android.content.Context;

/**
 * Stand-in for the floating-ball library's density helper (not served).
 */
public class DensityHelper {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
