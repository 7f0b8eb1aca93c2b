/*
 * Singleton SQLite helper with two tables, actions and events, linked only by the events.action_id
 * column, with no foreign key. insertAction returns no id, so a caller that needs the new row's id
 * reads it back with queryLastAction and sets it on each event before insertEvents. Playback reads
 * a recording back with queryEvents, and the history dialog lists every row through queryActions.
 */
package com.taotao.autoclick.db.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taotao.autoclick.db.bean.Action;
import com.taotao.autoclick.db.bean.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores actions and their events in SQLite.
 */
public class AutoClickRepository extends SQLiteOpenHelper {

    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully built
     * helper.
     */
    private static volatile AutoClickRepository instance;

    private AutoClickRepository(Context context) {
        super(context, "auto_click.db", null, 1);
    }

    public static AutoClickRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (AutoClickRepository.class) {
                if (instance == null) {
                    // Holds the application context, so the singleton never keeps an activity
                    // alive.
                    instance = new AutoClickRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; these column names must match the
        // ones the insert and query methods use.
        db.execSQL("CREATE TABLE actions (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, repeat_count INTEGER)");
        db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, action_id INTEGER, type INTEGER,"
                + " time INTEGER, x INTEGER, y INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertAction(Action action) {
        ContentValues values = new ContentValues();
        values.put("name", action.getName());
        values.put("repeat_count", action.getRepeat_count());
        getWritableDatabase().insert("actions", null, values);
    }

    public Action queryLastAction() {
        // Newest row by highest id. At least one action must exist, or get(0) on the empty list
        // throws IndexOutOfBoundsException.
        return queryActions("id DESC", "1").get(0);
    }

    public List<Action> queryActions() {
        return queryActions("id", null);
    }

    /**
     * orderBy and limit go straight into the query, and a null limit means no limit. Column
     * indexes 0 to 2 follow the projection order.
     */
    private List<Action> queryActions(String orderBy, String limit) {
        List<Action> actions = new ArrayList<>();
        // try-with-resources closes the cursor even when reading a row throws.
        try (Cursor cursor = getReadableDatabase().query("actions", new String[]{"id", "name", "repeat_count"},
                null, null, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                Action action = new Action();
                action.setId(cursor.getLong(0));
                action.setName(cursor.getString(1));
                action.setRepeat_count(cursor.getInt(2));
                actions.add(action);
            }
        }
        return actions;
    }

    public void insertEvents(List<Event> events) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction, so the whole list is stored or none of it is.
        db.beginTransaction();
        try {
            for (Event event : events) {
                ContentValues values = new ContentValues();
                values.put("action_id", event.getAction_id());
                values.put("type", event.getType());
                values.put("time", event.getTime());
                values.put("x", event.getX());
                values.put("y", event.getY());
                db.insert("events", null, values);
            }
            // Without this mark endTransaction rolls back, so an exception in the loop discards
            // every insert.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The action's events in the order they were recorded.
     */
    public List<Event> queryEvents(long actionId) {
        List<Event> events = new ArrayList<>();
        // Ordering by the autoincrement id gives insertion order, which is the recorded order when
        // the list was inserted in that order; an unknown id gives an empty list.
        try (Cursor cursor = getReadableDatabase().query("events", new String[]{"type", "time", "x", "y"},
                "action_id = ?", new String[]{String.valueOf(actionId)}, null, null, "id")) {
            while (cursor.moveToNext()) {
                Event event = new Event(cursor.getInt(0), cursor.getLong(1), cursor.getInt(2), cursor.getInt(3));
                event.setAction_id(actionId);
                events.add(event);
            }
        }
        return events;
    }
}
