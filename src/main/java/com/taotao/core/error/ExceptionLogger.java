/*
 * Logs a throwable and its stack trace at error level under the ExceptionLogger tag.
 */
package com.taotao.core.error;

import android.util.Log;

public class ExceptionLogger {

    public static void report(Throwable throwable) {
        Log.e("ExceptionLogger", throwable.getMessage(), throwable);
    }
}
