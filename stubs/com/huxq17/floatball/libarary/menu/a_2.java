package com.huxq17.floatball.libarary.menu;

/**
 * Stand-in for the floating-ball library's menu settings (not served): the menu's size and its
 * items' size in pixels. The app adds no menu items, so nothing draws a menu.
 */
public class a_2 {

    public final int size;
    public final int itemSize;

    public a_2(int size, int itemSize) {
        this.size = size;
        this.itemSize = itemSize;
    }
}
