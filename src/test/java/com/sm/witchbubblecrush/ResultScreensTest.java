/*
 * Plays the end of a game by setting FrozenGame and FrozenBubble statics and then starting
 * CompleateActivity or LooseActivity, the same way GameView leaves them. Assertions read what the
 * screens persist: unlock counters in the "frozenbubble" preferences, per-level best scores in
 * DatabaseHandler tables, arcade bests in "MyPREFERENCESforsave", and the intents the buttons
 * start. A local leaderboard server is started once for the whole class. Tests switch the network
 * off through the connectivity shadow and back on again, then poll that server to show that a
 * record made offline is uploaded by the next online result.
 */
package com.sm.witchbubblecrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.racinggames.bubble.jelly.crush.R;
import com.sm.LeaderBoard.LeaderBoardTest;
import com.sm.LeaderBoard.utility.Constants;
import com.sm.gameplay.FrozenBubble;
import com.sm.gameplay.FrozenGame;
import com.sm.managemoves.MovePoolController;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

	/**
	 * Started once for the whole class, because onBoard and Constants.baseUrl in several tests
	 * point at this single server.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		LeaderBoardTest.startServer();
	}

	@AfterClass
	public static void stopServer() {
		LeaderBoardTest.stopServer();
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Rows of levels 1..levels already played, as earlier wins and losses leave them. */
	private static void played(int mode, int levels) {
		SQLiteDatabase db = new DatabaseHandler(RuntimeEnvironment.getApplication(), mode).getWritableDatabase();
		db.beginTransaction();
		for (int level = 1; level <= levels; level++) {
			ContentValues row = new ContentValues();
			row.put("level", level);
			row.put("name", "");
			row.put("score", 10);
			row.put("star", 0);
			db.insert(mode == 1 ? "highscore" : "highscore" + mode, null, row);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/** The end of a game as GameView leaves it: FrozenGame's level and score, then the result screen. */
	private static <T extends Activity> T end(Class<T> screen, int crushLevel, boolean arcade, int level, int score) {
		FrozenGame.level = level;
		FrozenGame.leveltextscore = score;
		FrozenBubble.levelposition = level - 1;
		FrozenBubble.arcadeGame = arcade;
		FrozenBubble.arcadeGameforarcadeMode = arcade;
		Intent intent = new Intent().putExtra("crushLevel", crushLevel).putExtra("arcadeGame", arcade)
				.putExtra("myPlayerId", 1).putExtra("pos", 0);
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Returns null when the click started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int best(Context context, int mode, int level) {
		// Index level - 1 assumes the list holds one row per level in level order, starting at
		// level 1; getShots carries the stored score.
		return new DatabaseHandler(context, mode).getHighScore().get(level - 1).getShots();
	}

	/** The network the result screens see; the one given back is the one there was. */
	private static NetworkInfo network(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo was = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(info);
		return was;
	}

	/** Waits for the score on the leaderboard of the level, as the uploads run on their own threads. */
	private static void onBoard(String level, int score) throws Exception {
		String board = "";
		// Polls at most 100 times with 50 ms sleeps, about five seconds in all. Each round idles
		// the main looper so that callbacks the upload threads posted can run. The match is on the
		// literal text "score":N inside the returned JSON.
		for (int i = 0; i < 100 && !board.contains("\"score\":" + score); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			board = LeaderBoardTest.post("GetScore", "smAppId=" + Constants.Value_smAppId + "&level=" + level);
		}
		assertTrue(board, board.contains("\"score\":" + score));
	}

	@Test
	public void firstWinUnlocksTheNextLevelStoresTheScoreAndLeadsOn() {
		CompleateActivity won = end(CompleateActivity.class, 1, false, 1, 120);
		// Winning level 1 for the first time raises the puzzle unlock counter from nothing to 1.
		assertEquals(1, prefs("frozenbubble").getInt("UnlockLEvel", 0));
		assertEquals(120, best(won, 1, 1));
		assertEquals("120", text(won, R.id.highscore));
		assertTrue(ShadowDialog.getLatestDialog() instanceof FacebookDialog);

		Intent next = click(won, R.id.next);
		assertEquals(FrozenBubble.class.getName(), next.getComponent().getClassName());
		// Next carries the zero-based position of level 2, and retry carries position 0 for the
		// same level. Retry also clears LevelScreen.showhelpscreen, which the test sets just
		// before the click.
		assertEquals(1, next.getIntExtra("levelposition", -1));
		LevelScreen.showhelpscreen = true;
		Intent retry = click(won, R.id.retry);
		assertEquals(FrozenBubble.class.getName(), retry.getComponent().getClassName());
		assertEquals(0, retry.getIntExtra("levelposition", -1));
		assertFalse(LevelScreen.showhelpscreen);
		Intent home = click(won, R.id.home_button);
		assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
		// Home passes firstLaunch true, so HomeScreen does not show its licence dialog again, as
		// HomeScreenTest shows.
		assertTrue(home.getBooleanExtra("firstLaunch", false));
	}

	@Test
	public void onlyAHigherScoreReplacesTheBest() throws Exception {
		// Points uploads at the local server; the value is static and stays set for later tests in
		// the class.
		Constants.baseUrl = LeaderBoardTest.serverUrl;
		end(CompleateActivity.class, 1, false, 1, 120);
		CompleateActivity lower = end(CompleateActivity.class, 1, false, 1, 100);
		// 100 is below the stored 120, so both the table and the shown best keep 120.
		assertEquals(120, best(lower, 1, 1));
		assertEquals("120", text(lower, R.id.highscore));
		NetworkInfo online = network(null);
		CompleateActivity higher = end(CompleateActivity.class, 1, false, 1, 150);
		assertEquals(150, best(higher, 1, 1));
		// A new best on level 1 does not push the unlock counter past 1.
		assertEquals(1, prefs("frozenbubble").getInt("UnlockLEvel", 0));
		// the record set offline goes to the leaderboard with the next win online
		network(online);
		// This win is on level 2, yet the poll below looks on level 1's board: the 150 stored
		// while offline is only sent with this online result.
		end(CompleateActivity.class, 1, false, 2, 60);
		onBoard("1", 150);
	}

	@Test
	public void level500UnlocksTheNextWorldAndPromptsToShare() {
		// Levels 1 to 499 have rows and the counter stands at 499, so winning 500 is a first win
		// on the last level of page 0.
		played(1, 499);
		prefs("frozenbubble").edit().putInt("UnlockLEvel", 499).commit();
		CompleateActivity won = end(CompleateActivity.class, 1, false, 500, 80);
		SharedPreferences prefs = prefs("frozenbubble");
		assertEquals(500, prefs.getInt("UnlockLEvel", 0));
		assertEquals(1, prefs.getInt("worldUnlockLEvel", 0));
		// The world counter moves to 1, and kforworldcheck is stored with the value shown.
		assertEquals(999, prefs.getInt("kforworldcheck", 0));
		assertTrue(ShadowDialog.getLatestDialog() instanceof FacebookDialog);
		Intent next = click(won, R.id.next);
		assertEquals(500, next.getIntExtra("levelposition", -1));
		// Next goes to position 500, which is level 501, on world page 1.
		assertEquals(1, next.getIntExtra("pos", -1));
	}

	@Test
	public void crushWinUnlocksItsOwnModeAndAddsMoves() {
		CompleateActivity won = end(CompleateActivity.class, 2, false, 1, 60);
		// Crush mode 2 keeps its own unlock key and its own table; the puzzle key stays absent and
		// the mode 1 table stays empty. Two moves are added to the pool, and no share dialog is
		// shown.
		assertEquals(1, prefs("frozenbubble").getInt("UnlockLEvelcrush2", 0));
		assertFalse(prefs("frozenbubble").contains("UnlockLEvel"));
		assertEquals(60, best(won, 2, 1));
		assertTrue(new DatabaseHandler(won, 1).getHighScore().isEmpty());
		assertEquals(2, MovePoolController.movesCount(won));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void lastCrush2LevelOpensCrush3() {
		played(2, 499);
		prefs("frozenbubble").edit().putInt("UnlockLEvelcrush2", 499).commit();
		CompleateActivity won = end(CompleateActivity.class, 2, false, 500, 70);
		// Winning the last crush 2 level stores mode 3, which is the value ModeScreen reads to
		// decide which crush buttons show. The result screen has no next button at all.
		assertEquals(3, prefs("frozenbubble").getInt("mode", 0));
		assertEquals(500, prefs("frozenbubble").getInt("UnlockLEvelcrush2", 0));
		assertNull(won.findViewById(R.id.next));
	}

	@Test
	public void arcadeLossKeepsTheBestScorePerDifficulty() throws Exception {
		// The difficulty chosen in FireFighting reaches FrozenBubble through the intent, and
		// building FrozenBubble with that intent is what sets the key LooseActivity will later
		// write.
		FireFighting picker = Robolectric.buildActivity(FireFighting.class).setup().get();
		Intent game = click(picker, R.id.medium);
		assertEquals(FrozenBubble.class.getName(), game.getComponent().getClassName());
		assertTrue(game.getBooleanExtra("arcadeGame", false));
		Robolectric.buildActivity(FrozenBubble.class, game).setup();
		SharedPreferences bests = prefs("MyPREFERENCESforsave");
		bests.edit().putInt("5", 900).commit();

		Constants.baseUrl = LeaderBoardTest.serverUrl;
		NetworkInfo online = network(null);
		LooseActivity over = end(LooseActivity.class, 0, true, 1, 300);
		assertEquals(300, bests.getInt("7", 0));
		// Key "7" is the one this difficulty writes, while the 900 stored under "5" belongs to
		// another key and stays as it was.
		assertEquals(900, bests.getInt("5", 0));
		assertEquals("300", text(over, R.id.highscore));
		// The arcade loss screen shows "Over" in the R.id.failed view.
		assertEquals("Over", text(over, R.id.failed));
		network(online);
		over = end(LooseActivity.class, 0, true, 1, 200);
		assertEquals(300, bests.getInt("7", 0));
		// A lower score is shown as this game's score, and the shown best stays 300.
		assertEquals("200", text(over, R.id.score));
		assertEquals("300", text(over, R.id.highscore));
		// the best kept offline, not this game's score, goes to the leaderboard
		onBoard("7", 300);

		Intent replay = click(over, R.id.retry);
		assertEquals(FrozenBubble.class.getName(), replay.getComponent().getClassName());
		assertTrue(replay.getBooleanExtra("arcadeGame", false));
	}

	@Test
	public void puzzleLossShowsBestShotsAndOffersReplayAndHome() {
		played(1, 2);
		prefs("frozenbubble").edit().putInt("UnlockLEvel", 2).commit();
		// A loss on level 3, with levels 1 and 2 already played, still stores 40 as level 3's
		// best. Retry then returns to zero-based position 2.
		LooseActivity lost = end(LooseActivity.class, 1, false, 3, 40);
		assertEquals(40, best(lost, 1, 3));
		assertEquals("40", text(lost, R.id.highscore));

		LevelScreen.showhelpscreen = true;
		Intent replay = click(lost, R.id.retry);
		assertEquals(FrozenBubble.class.getName(), replay.getComponent().getClassName());
		assertEquals(2, replay.getIntExtra("levelposition", -1));
		assertFalse(LevelScreen.showhelpscreen);
		Intent home = click(lost, R.id.home_button);
		assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
		assertTrue(home.getBooleanExtra("firstLaunch", false));
	}
}
