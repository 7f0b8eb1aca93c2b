/*
 * Accessibility service that the app uses as its only way to act on other apps: global back, home
 * and recents, and single-point taps. The system creates and binds it. onServiceConnected
 * publishes it in a static field and onUnbind clears that field, so getInstance and isEnabled tell
 * whether it is connected at this moment. It ignores accessibility events.
 */
package com.taotao.autoclick.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

/**
 * Performs the recorded taps and global actions for the app. It is usable from the moment the
 * system connects it until it is unbound.
 */
public class AutoClickService extends AccessibilityService {

    /**
     * A tap lands this many ms after it is dispatched, once the windows over its point (the
     * recording panel) have left the screen.
     */
    private static final long TAP_DELAY = 100;

    /**
     * volatile, so a value written by the system callbacks is visible to other threads that read
     * it.
     */
    private static volatile AutoClickService instance;

    public static AutoClickService getInstance() {
        return instance;
    }

    public static boolean isEnabled() {
        return instance != null;
    }

    public static void openSettings(Context context) {
        // NEW_TASK lets this start from a context that is not an activity.
        context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        instance = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    public void performBack() {
        performGlobalAction(GLOBAL_ACTION_BACK);
    }

    public void performHome() {
        performGlobalAction(GLOBAL_ACTION_HOME);
    }

    public void performRecents() {
        performGlobalAction(GLOBAL_ACTION_RECENTS);
    }

    /**
     * Taps the screen at x, y; the callback hears when the tap is done.
     */
    public void click(int x, int y, GestureResultCallback callback) {
        Path path = new Path();
        // A one-point path held for 50 ms is a tap, and the stroke starts TAP_DELAY ms after
        // dispatch.
        path.moveTo(x, y);
        GestureDescription gesture = new GestureDescription.Builder()
                .addStroke(new GestureDescription.StrokeDescription(path, TAP_DELAY, 50))
                .build();
        dispatchGesture(gesture, callback, null);
    }
}
