/*
 * Robolectric tests of the events package: posted work must run in posting order on the thread
 * named EventThread, and EventWriter, run directly on the test thread, must store each non-null
 * event of its list as one events row, in list order.
 */
package com.supersonic.mediationsdk.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

	@Test
	public void eventThreadRunsPostedWorkInOrderOnItsLooperThread() throws InterruptedException {
		// Synchronized because it is filled on the event thread and read on the test thread.
		final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
		final CountDownLatch done = new CountDownLatch(1);
		for (int n = 1; n <= 3; n++) {
			final int number = n;
			EventThread.getInstance().post(new Runnable() {
				@Override
				public void run() {
					ran.add(number + " on " + Thread.currentThread().getName());
				}
			});
		}
		// This fourth task only opens the latch, so a passing await means the three earlier tasks
		// already ran if posting order holds.
		EventThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				done.countDown();
			}
		});

		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals(Arrays.asList("1 on EventThread", "2 on EventThread", "3 on EventThread"), ran);
	}

	@Test
	public void eventWriterInsertsEveryEventOfTheBatchAndSkipsNull() {
		EventsDatabase database = new EventsDatabase(RuntimeEnvironment.getApplication());
		new EventWriter(database, new ArrayList<Event>(Arrays.asList(
				new Event(7, 1000L, "prov", 2, "ok", "main", "coins", 5, "t1"), null,
				new Event(8, 2000L, "prov", 3, "fail", "menu", null, 0, "t2")))).run();

		List<String> rows = new ArrayList<String>();
		// Columns come back as text; reward_name is SQL NULL for the second event, so getString
		// gives null and append writes the word null.
		Cursor cursor = database.getReadableDatabase().rawQuery("SELECT eventid, timestamp, provider,"
				+ " sessiondepth, status, placement, reward_name, reward_amount, transId FROM events ORDER BY rowid", null);
		while (cursor.moveToNext()) {
			StringBuilder row = new StringBuilder();
			for (int column = 0; column < 9; column++) {
				row.append(column == 0 ? "" : ",").append(cursor.getString(column));
			}
			rows.add(row.toString());
		}
		cursor.close();

		assertEquals(Arrays.asList("7,1000,prov,2,ok,main,coins,5,t1", "8,2000,prov,3,fail,menu,null,0,t2"), rows);
	}
}
