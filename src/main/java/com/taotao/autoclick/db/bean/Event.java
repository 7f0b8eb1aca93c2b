/*
 * Value object for one recorded step, built by the recorder panel while recording and by the
 * repository when reading back; only action_id can change after construction.
 */
package com.taotao.autoclick.db.bean;

/**
 * One recorded step of an action: its EventType, its time in ms since recording started, and the
 * screen position of a click.
 */
public class Event {

    /**
     * Stays 0 until set, and the repository writes whatever value it holds into the events row.
     */
    private long action_id;
    private int type;
    private long time;
    private int x;
    private int y;

    /**
     * For steps that are not clicks; the position stays 0, 0.
     */
    public Event(int type, long time) {
        this(type, time, 0, 0);
    }

    public Event(int type, long time, int x, int y) {
        this.type = type;
        this.time = time;
        this.x = x;
        this.y = y;
    }

    public long getAction_id() {
        return action_id;
    }

    public void setAction_id(long action_id) {
        this.action_id = action_id;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
