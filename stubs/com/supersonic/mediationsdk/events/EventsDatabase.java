// Stand-in for the mediation SDK's events database: one "events" table with the nine columns
// EventWriter fills.
package com.supersonic.mediationsdk.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EventsDatabase extends SQLiteOpenHelper {

	public EventsDatabase(Context context) {
		super(context, "events.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE events (eventid INTEGER, timestamp INTEGER, provider TEXT,"
				+ " sessiondepth INTEGER, status TEXT, placement TEXT, reward_name TEXT,"
				+ " reward_amount INTEGER, transId TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
