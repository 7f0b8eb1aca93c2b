package lib.floatball.core.manager.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the floating-ball library's drawable helper (not served): looks a drawable up by
 * its resource name in the app's package.
 */
public class DrawableHelper {

    public static Drawable getDrawable(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return context.getDrawable(id);
    }
}
