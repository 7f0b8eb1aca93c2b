/*
 * Resolves a dimension resource to whole pixels for the current screen density.
 */
package com.taotao.core.util;

import android.content.Context;

public class DimensionUtils {

    public static int getDimensionSize(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }
}
