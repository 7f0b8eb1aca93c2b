/*
 * Plain data holder for one saved recording; the repository fills every field from the actions
 * table, and toString is what the history list shows.
 */
package com.taotao.autoclick.db.bean;

/**
 * A saved recording: its name and how many times playback repeats its events.
 */
public class Action {

    private long id;
    private String name;
    private int repeat_count;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRepeat_count() {
        return repeat_count;
    }

    public void setRepeat_count(int repeat_count) {
        this.repeat_count = repeat_count;
    }

    @Override
    public String toString() {
        // A name "login" with a count of 3 reads "login ×3" in the history dialog.
        return name + " ×" + repeat_count;
    }
}
