/*
 * Runnable that writes a batch of events as rows into the events table of the events database,
 * opening one writable connection for the batch and closing it when done.
 */
package com.supersonic.mediationsdk.events;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

class EventWriter implements Runnable {
    private EventsDatabase database;
    private ArrayList<Event> events;

    public EventWriter(EventsDatabase database, ArrayList<Event> events) {
        this.database = database;
        // A null list becomes an empty one, so run returns early instead of iterating over null.
        if (events == null) {
            this.events = new ArrayList<Event>();
        } else {
            this.events = events;
        }
    }

    private ContentValues buildContentValues(Event event) {
        ContentValues eventContentValues = null;

        if (event != null) {
            // Capacity nine matches the nine columns put below; a null event yields null, and run
            // skips it.
            eventContentValues = new ContentValues(9);
            eventContentValues.put("eventid", event.getEventId());
            eventContentValues.put("timestamp", event.getTimestamp());
            eventContentValues.put("provider", event.getProvider());
            eventContentValues.put("sessiondepth", event.getSessionDepth());
            eventContentValues.put("status", event.getStatus());
            eventContentValues.put("placement", event.getPlacement());
            eventContentValues.put("reward_name", event.getRewardName());
            eventContentValues.put("reward_amount", event.getRewardAmount());
            eventContentValues.put("transId", event.getTransId());
        }

        return eventContentValues;
    }

    @Override
    public void run() {
        if (events == null || events.size() == 0 || database == null) {
            return;
        }

        // The connection is opened only after the early return, so an empty batch or a missing
        // database never opens one.
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();

        // The loop sits inside the try, so the first exception thrown ends the batch; rows already
        // inserted stay, and the exception is dropped.
        try {
            for (Event event : events) {
                ContentValues eventContentValues = buildContentValues(event);
                if (eventContentValues != null) {
                    sqLiteDatabase.insert("events", null, eventContentValues);
                }
            }
        } catch (Exception e) {
            // Failed inserts are ignored
        } finally {
            if (sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }
        }
    }

}
