/*
 * Debug and error logging under one AutoClick tag, which the tests read back to check behaviour.
 */
package com.taotao.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "AutoClick";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logError(Throwable throwable) {
        Log.e(TAG, throwable.getMessage(), throwable);
    }
}
