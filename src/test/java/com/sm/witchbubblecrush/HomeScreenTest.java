/*
 * Drives HomeScreen under Robolectric through its buttons, its first-run licence dialog, its exit
 * dialog and its sound toggle, and drives TimeAlarm against the "lastplay" preferences. Every
 * screen is started through the start helper, which idles the main looper so that dialogs posted
 * during setup exist before the assertions run. The "firstLaunch" extra decides whether the
 * licence dialog appears, so tests that are not about that dialog pass true. Preferences and
 * shadows are fresh for each test, so the licence acceptance only carries over between two starts
 * inside one test.
 */
package com.sm.witchbubblecrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.racinggames.bubble.jelly.crush.R;
import com.sm.fb.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	/**
	 * The extra is only added when it is true, so a false call starts the screen exactly as a
	 * launcher would, with no extra. The later idle runs anything setup posted to the looper, such
	 * as the licence dialog.
	 */
	private HomeScreen start(boolean firstLaunch) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class);
		if (firstLaunch) {
			intent.putExtra("firstLaunch", true);
		}
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	@Test
	public void buttonsReachTheirScreens() {
		HomeScreen home = start(true);
		home.findViewById(R.id.play).performClick();
		// getNextStartedActivity hands back queued intents in order and removes them, so each
		// click is checked against the intent it started.
		assertEquals(ModeScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.help).performClick();
		assertEquals(StartHelpActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.facebook).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eulaShowsOnARealStartAndDeclineFinishes() {
		HomeScreen home = start(false);
		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(eula);
		eula.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
		// Declining still leaves a positive last-play time behind.
		assertTrue(HomeScreen.getLastTime(home) > 0);
	}

	@Test
	public void acceptedEulaIsNotShownAgain() {
		start(false);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Clearing the dialog record means a null result below can only come from the second start
		// showing no dialog.
		ShadowAlertDialog.reset();
		HomeScreen again = start(false);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(again.isFinishing());
		// The key of the acceptance flag is not named here, so the check only requires some true
		// value among the default preferences.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(again).getAll().containsValue(true));
	}

	@Test
	public void exitDialogYesFinishesAndNoStays() {
		HomeScreen home = start(true);
		home.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.no_button).performClick();
		// Five seconds of looper time lets any delayed work posted by the button run before the
		// finishing state is read.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
		assertFalse(home.isFinishing());
		home.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
		assertTrue(home.isFinishing());
	}

	@Test
	public void reminderOnlyWhenLastPlayIsADayOld() {
		Context context = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		context.getSharedPreferences("lastplay", Context.MODE_PRIVATE).edit()
				.putLong("lastTime", System.currentTimeMillis() - HomeScreen.DAY / 2).commit();
		new TimeAlarm().onReceive(context, new Intent());
		assertEquals(0, shadowOf(manager).size());
		context.getSharedPreferences("lastplay", Context.MODE_PRIVATE).edit()
				.putLong("lastTime", System.currentTimeMillis() - HomeScreen.DAY).commit();
		new TimeAlarm().onReceive(context, new Intent());
		assertEquals(1, shadowOf(manager).size());
	}

	@Test
	public void soundButtonWritesTheFlag() {
		HomeScreen home = start(true);
		home.findViewById(R.id.sound).performClick();
		// The defaults on the two reads are the opposite of the expected values, so a missing
		// "flagaudio" key fails both checks: the first click stores 1 and the second stores 0.
		assertEquals(1, home.getSharedPreferences("MyPREFERENCESforflag", Context.MODE_PRIVATE).getInt("flagaudio", 0));
		home.findViewById(R.id.sound).performClick();
		assertEquals(0, home.getSharedPreferences("MyPREFERENCESforflag", Context.MODE_PRIVATE).getInt("flagaudio", 1));
	}
}
