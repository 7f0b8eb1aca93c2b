package com.huxq17.floatball.libarary.floatball;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the floating-ball library's ball settings (not served): the ball's size in pixels,
 * its icon, where it sits, and whether half of it hides past the screen edge.
 */
public class a_2 {

    public final int size;
    public final Drawable icon;
    public final a_3 gravity;
    public boolean hideHalf;

    public a_2(int size, Drawable icon, a_3 gravity) {
        this.size = size;
        this.icon = icon;
        this.gravity = gravity;
    }

    public void a(boolean hideHalf) {
        this.hideHalf = hideHalf;
    }

    public enum a_3 {
        LEFT_CENTER
    }
}
