/*
 * Step kinds, with the int codes stored in the events table's type column.
 */
package com.taotao.autoclick.db.bean;

public enum EventType {
    CLICK(0), BACK(1), HOME(2), RECENT(3);

    private final int type;

    EventType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
