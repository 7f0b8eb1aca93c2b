/*
 * Sleeps the calling thread; an interrupt ends the sleep early and is set again on the thread
 * instead of being thrown.
 */
package com.taotao.framework.util.thread;

public class ThreadSleepUtil {

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
