/*
 * Process-wide state of the recording in progress, shared by the recorder panel and the dialogs
 * that set its name and repeat count. startRecording must run first: it clears old events and sets
 * the time origin that getEventTime measures from. It does not reset the name or the repeat count,
 * so both carry over from the previous recording until they are set again.
 */
package com.taotao.autoclick.recorder;

import android.content.Context;
import android.os.SystemClock;

import com.taotao.autoclick.db.bean.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the recording in progress: its events, when it started, and the name and repeat count the
 * dialogs set for saving it.
 */
public class RecorderManager {

    private static volatile RecorderManager instance;

    /**
     * getEvents hands out this list itself, so a caller's changes show up here.
     */
    private final List<Event> events = new ArrayList<>();
    private long startTime;
    private String actionName;
    private int repeatCount = 1;

    public static RecorderManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RecorderManager.class) {
                if (instance == null) {
                    instance = new RecorderManager();
                }
            }
        }
        return instance;
    }

    public void startRecording() {
        events.clear();
        // uptimeMillis is the same clock that the playback Handler schedules on.
        startTime = SystemClock.uptimeMillis();
    }

    /**
     * Milliseconds since startRecording.
     */
    public long getEventTime() {
        return SystemClock.uptimeMillis() - startTime;
    }

    public void addEvent(Event event) {
        events.add(event);
    }

    public boolean hasEvents() {
        return !events.isEmpty();
    }

    public List<Event> getEvents() {
        return events;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }
}
