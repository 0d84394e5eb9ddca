/*
 * Robolectric tests that drive the leaderboard activities against a real HTTP server process,
 * started once for the class. Each test saves a score through Sm_utility, opens LeaderBoard with
 * level and mode extras, waits until it starts MainActivity, and then checks what MainActivity
 * shows. Requests run on real threads, so await keeps running the main looper until the awaited
 * condition holds. post sends forms straight to the server to seed other players' scores.
 */
package com.sm.LeaderBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sm.LeaderBoard.Activities.LeaderBoard;
import com.sm.LeaderBoard.Activities.MainActivity;
import com.sm.LeaderBoard.Activities.ProfileActivity;
import com.sm.LeaderBoard.utility.Constants;
import com.sm.LeaderBoard.utility.LeaderboardInit;
import com.sm.LeaderBoard.utility.Sm_utility;
import com.sm.adds.Config;
import com.sm.demo.R;
import com.sm.witchbubblecrush.FireFighting;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest {

	static Process server;
	public static String serverUrl;
	SharedPreferences prefs;

	@BeforeClass
	public static void startServer() throws Exception {
		// Runs the JDK's java launcher on a single source file; the first line the server prints
		// becomes serverUrl, and its error output is passed through to the test output.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/leaderboard-server/LeaderboardServer.java", "0")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		serverUrl = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Before
	public void setUp() {
		// Set before each test, before any request is made.
		Constants.baseUrl = serverUrl;
		Context app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("myData", Context.MODE_PRIVATE);
		// as ModeScreen's puzzle button
		new LeaderboardInit(app);
		Sm_utility.setID("SM" + Config.SMID + "D");
	}

	@Test
	public void completedLevelScoreComesBackOnTheLeaderboard() throws Exception {
		// Seeds five other players on level 12, to be ranked in descending order of score.
		String[] others = {"p1=900", "p2=800", "p3=700", "p4=600", "low=100"};
		for (String other : others)
			post("SaveScore", "smAppId=" + Constants.Value_smAppId + "&userId=" + other.split("=")[0]
					+ "&name=" + other.split("=")[0] + "&level=12&order=desc&score=" + other.split("=")[1]);
		// With firstTime set to "false", LeaderBoard asks for no name (the first-visit tests leave
		// it unset and answer the dialog).
		prefs.edit().putString("firstTime", "false").commit();
		Sm_utility.saveScore("me", "650", "12");

		MainActivity main = openMain(leaderboard("12", 1));

		// Sorted, the scores are 900, 800, 700, 650, 600 and 100: the top three fill the subText
		// views, and the user, fourth of six, leads the list ahead of p4 and low.
		assertEquals("me", text(main, R.id.user3));
		assertEquals("650", text(main, R.id.user5));
		assertEquals("p1[12]\n score-900", text(main, R.id.subText11));
		assertEquals("p2[12]\n score-800", text(main, R.id.subText21));
		assertEquals("p3[12]\n score-700", text(main, R.id.subText31));
		ListView rest = (ListView) main.findViewById(R.id.listView1);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rest.getAdapter().getCount(); i++)
			names.add(((HashMap<?, ?>) rest.getAdapter().getItem(i)).get("Second").toString());
		assertEquals(Arrays.asList("me", "p4", "low"), names);
		// total users, then the user's position
		assertEquals(Arrays.asList("6", "4"), texts((ViewGroup) main.findViewById(R.id.titl)));
	}

	@Test
	public void firstVisitSendsTheTypedName() throws Exception {
		// With no saved name, the name typed into the dialog is the one sent and stored.
		Sm_utility.saveScore(null, "300", "7");
		LeaderBoard board = leaderboard("7", 1);
		answerNameDialog("Zed");

		assertEquals("Zed", text(openMain(board), R.id.user3));
		assertEquals("Zed", prefs.getString("userName", null));
	}

	@Test
	public void firstVisitSendsNoEmptyName() throws Exception {
		Sm_utility.saveScore("Kim", "300", "8");
		LeaderBoard board = leaderboard("8", 1);
		// An empty answer keeps the saved name Kim but still marks the first visit as done.
		answerNameDialog("");

		assertEquals("Kim", text(openMain(board), R.id.user3));
		assertEquals("false", prefs.getString("firstTime", null));
	}

	@Test
	public void profileSaveUploadsNameAndPicture() throws Exception {
		prefs.edit().putString("firstTime", "false").commit();
		Sm_utility.saveScore("old", "10", "9");
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		profile.callGallery();
		// Answers the gallery request with a 128x128 bitmap in the "data" extra; the uploaded
		// picture is expected to be 96 pixels wide.
		shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888)));
		((EditText) profile.findViewById(R.id.editInp)).setText("Anna");
		profile.findViewById(R.id.upload).performClick();

		assertEquals("Anna", text(openMain(leaderboard("9", 1)), R.id.user3));
		// Reads back the picture stored on the server after the upload.
		InputStream picture = new URL(Constants.User_pic).openStream();
		Bitmap uploaded = BitmapFactory.decodeStream(picture);
		picture.close();
		assertEquals(96, uploaded.getWidth());
	}

	@Test
	public void arcadeChoiceOpensTheSecondLeaderboard() throws Exception {
		prefs.edit().putString("firstTime", "false").commit();
		Sm_utility.saveScore("Bob", "500", "5");
		FireFighting choice = Robolectric.buildActivity(FireFighting.class).setup().get();
		choice.findViewById(com.racinggames.bubble.jelly.crush.R.id.eazy).performClick();
		// as LooseActivity after an easy arcade game: the level is the difficulty, no mode
		Sm_utility.saveScore("Ace", "77", "5");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderBoard.class)
				.putExtra("level", "5").putExtra("arcadeGame", true);

		MainActivity main = openMain(Robolectric.buildActivity(LeaderBoard.class, intent).setup().get());

		// Arcade entries show no [level] part, unlike the level board.
		assertEquals("Ace\nscore-77", text(main, R.id.subText11));
	}

	@Test
	public void otherModesShowOnlyTheGlobalBoard() throws Exception {
		prefs.edit().putString("firstTime", "false").commit();
		// the friends tab, tapped signed out, opens the login
		openMain(leaderboard("3", 1)).findViewById(107).performClick();
		// Modes 2 and 0 must both show the global layout.
		for (int mode : new int[] {2, 0}) {
			MainActivity main = openMain(leaderboard("3", mode));
			assertEquals(View.VISIBLE, main.findViewById(R.id.globalrelativelayout).getVisibility());
		}
	}

	// as CompleateActivity.startLeaderBoard
	LeaderBoard leaderboard(String level, int mode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderBoard.class)
				.putExtra("level", level).putExtra("mode", mode);
		return Robolectric.buildActivity(LeaderBoard.class, intent).setup().get();
	}

	void answerNameDialog(String name) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	// The tasks talk to the stand-in on real threads; the main looper runs until LeaderBoard hands over
	MainActivity openMain(LeaderBoard board) throws InterruptedException {
		// LeaderBoard starts MainActivity only after its requests finish; the intent it started is
		// reused to build MainActivity.
		await(() -> shadowOf(board).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(MainActivity.class, shadowOf(board).getNextStartedActivity()).setup().get();
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 600 times at 50 ms, about 30 seconds plus looper time, and then fails
		// through assertTrue if the condition never holds.
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			// Runs the tasks posted to the main thread, such as request results handed back by the
			// background threads.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	static String text(Activity activity, int id) {
		TextView view = (TextView) activity.findViewById(id);
		assertNotNull(view);
		return view.getText().toString();
	}

	static List<String> texts(ViewGroup group) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++)
			if (group.getChildAt(i) instanceof TextView)
				texts.add(((TextView) group.getChildAt(i)).getText().toString());
		return texts;
	}

	public static String post(String endpoint, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + endpoint).openConnection();
		// Writing a body makes HttpURLConnection send a POST; a status other than 200 fails the
		// test, and the response body is returned as UTF-8 text.
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		assertEquals(200, connection.getResponseCode());
		return new String(connection.getInputStream().readAllBytes(), "UTF-8");
	}
}
