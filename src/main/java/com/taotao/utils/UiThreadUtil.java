/*
 * Queues the runnable on the main thread, even when the caller is already on it, so it never runs
 * inline.
 */
package com.taotao.utils;

import android.os.Handler;
import android.os.Looper;

public class UiThreadUtil {

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
