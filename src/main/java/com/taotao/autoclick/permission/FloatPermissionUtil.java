/*
 * Reports whether the app may draw overlay windows, which every floating bar and dialog here
 * needs.
 */
package com.taotao.autoclick.permission;

import android.content.Context;
import android.provider.Settings;

public class FloatPermissionUtil {

    public static boolean hasFloatPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
