/*
 * Plays FrozenBubble through its real view and main-looper timing, from a touch to the next
 * screen. game launches the activity with a crush level and an arcade flag. grid builds an 8-by-17
 * [column][row] grid of -1 empties from column, row, colour triples. shootUp maps game coordinates
 * through the view's scale and offset, and play advances the looper clock. Several tests rely on
 * statics that outlive a screen, such as FrozenGame.movesLeft, FrozenGame.level and
 * LevelScreen.showhelpscreen.
 */
package com.sm.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;

import com.sm.managemoves.Bean;
import com.sm.managemoves.BuyMoves;
import com.sm.managemoves.JsonBean;
import com.sm.managemoves.OutOfMoves;
import com.sm.witchbubblecrush.CompleateActivity;
import com.racinggames.bubble.jelly.crush.R;
import com.sm.witchbubblecrush.HelpScreen;
import com.sm.witchbubblecrush.HomeScreen;
import com.sm.witchbubblecrush.LevelScreen;
import com.sm.witchbubblecrush.LooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

	@Before
	public void noHelp() {
		// Cleared before each test so launches show no help dialog; the one test that needs the
		// dialog sets the flag back itself.
		LevelScreen.showhelpscreen = false;
	}

	private static ActivityController<FrozenBubble> game(int crushLevel, boolean arcade) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrozenBubble.class)
				.putExtra("crushLevel", crushLevel).putExtra("arcadeGame", arcade)
				.putExtra("levelposition", 0);
		return Robolectric.buildActivity(FrozenBubble.class, intent).setup();
	}

	// cells given as column, row, colour
	private static byte[][] grid(int... cells) {
		byte[][] grid = new byte[8][17];
		for (byte[] column : grid)
			Arrays.fill(column, (byte) -1);
		for (int i = 0; i < cells.length; i += 3)
			grid[cells[i]][cells[i + 1]] = (byte) cells[i + 2];
		return grid;
	}

	// a touch lifted straight above the launcher fires straight up
	private static void shootUp(FrozenBubble activity, int colour) {
		GameView view = activity.gameView;
		view.game.setLaunchBubbleColors(colour, colour, colour);
		// Only ACTION_UP is sent, since lifting the touch is what fires. The game point (318, 100)
		// is scaled and offset into screen pixels, so the shot aims the same whatever the view
		// size.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
				(float) (318 * view.scale + view.offsetX), (float) (100 * view.scale + view.offsetY), 0));
	}

	private static void play(int seconds) {
		// idleFor moves the looper clock forward, running every frame callback the game posts over
		// that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String next(FrozenBubble activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void clearingAPuzzleGridWinsTheLevel() {
		FrozenBubble activity = game(1, false).get();
		// Two colour 2 bubbles plus a colour 2 shot make three that pop, emptying the grid, so the
		// game starts CompleateActivity and finishes itself.
		activity.gameView.game.setGrid(grid(3, 0, 2, 4, 0, 2), (byte) 0);
		shootUp(activity, 2);
		play(10);
		assertEquals(CompleateActivity.class.getName(), next(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bubblesReachingTheBottomLoseTheLevel() {
		FrozenBubble activity = game(1, false).get();
		byte[][] full = grid();
		// Rows 0 to 15 are filled, odd rows from column 1, so the shot's bubble reaches the bottom
		// and the game starts LooseActivity.
		for (int row = 0; row < 16; row++)
			for (int column = row % 2; column < 8; column++)
				full[column][row] = 0;
		activity.gameView.game.setGrid(full, (byte) 0);
		shootUp(activity, 1);
		play(15);
		assertEquals(LooseActivity.class.getName(), next(activity));
	}

	@Test
	public void crush2RunsOutOfMoves() {
		FrozenBubble activity = game(2, false).get();
		// With one move left, the shot uses it and the OutOfMoves dialog opens.
		FrozenGame.movesLeft = 1;
		shootUp(activity, 0);
		play(3);
		assertTrue(ShadowDialog.getLatestDialog() instanceof OutOfMoves);
		// a free gift first, then moves from the pool: play goes on
		ShadowDialog.getLatestDialog().findViewById(R.id.freegift).performClick();
		play(1);
		ShadowDialog.getLatestDialog().findViewById(R.id.imagemoveinpool).performClick();
		play(1);
		shootUp(activity, 0);
		play(3);
		// After the gift and the pool's moves, one more shot leaves 49 and the game has not ended.
		assertEquals(49, FrozenGame.movesLeft);
		assertFalse(activity.gameView.game.endOfGame);
	}

	@Test
	public void outOfMovesBuysUnpaidThenTakesThePool() {
		FrozenBubble activity = game(2, false).get();
		FrozenGame.movesLeft = 1;
		shootUp(activity, 0);
		play(3);
		// Buy opens BuyMoves. Taking fifty into the pool there returns to OutOfMoves without a
		// payment step, and emptying the pool sets movesLeft to 50.
		ShadowDialog.getLatestDialog().findViewById(R.id.buy).performClick();
		play(1);
		assertTrue(ShadowDialog.getLatestDialog() instanceof BuyMoves);
		ShadowDialog.getLatestDialog().findViewById(R.id.fiftymoveinpool).performClick();
		play(1);
		assertTrue(ShadowDialog.getLatestDialog() instanceof OutOfMoves);
		ShadowDialog.getLatestDialog().findViewById(R.id.imagemoveinpool).performClick();
		play(1);
		assertEquals(50, FrozenGame.movesLeft);
	}

	@Test
	public void crush3IsWonWhenItsGoalsAreMet() {
		FrozenBubble activity = game(3, false).get();
		FrozenGame game = activity.gameView.game;
		// The colour 5 bubble at (0, 0) never pops, but the only goal is three colour 2 bubbles.
		// Meeting that goal wins crush 3 with one bubble left.
		game.setGrid(grid(0, 0, 5, 3, 0, 2, 4, 0, 2), (byte) 0);
		Bean goal = new Bean();
		goal.setBallsColor(2);
		goal.setCollectBalls(3);
		game.levelBeans.clear();
		game.levelBeans.add(goal);
		shootUp(activity, 2);
		play(10);
		assertEquals(1, game.bubbleManager.countBubbles());
		assertEquals(CompleateActivity.class.getName(), next(activity));
	}

	@Test
	public void arcadeScrollsNewRowsIn() {
		FrozenGame game = game(0, true).get().gameView.game;
		// The incoming row is copied before four seconds pass. Afterwards the same sprite objects
		// sit in grid row 0, and a fresh scrolling row has replaced them.
		BubbleSprite[] row = game.scrollingRow.clone();
		play(4);
		for (int i = 0; i < 8; i++)
			assertSame(row[i], game.grid[i][0]);
		assertNotSame(row[1], game.scrollingRow[1]);
	}

	@Test
	public void arcadeBubblesStayAtTheirCellsWhileAShotHoldsTheRowsBack() {
		FrozenBubble activity = game(0, true).get();
		GameView view = activity.gameView;
		FrozenGame game = view.game;
		game.setGrid(grid(0, 0, 0, 1, 1, 0), (byte) 0);
		game.setLaunchBubbleColors(1, 1, 1);
		// a shot all but level with the launcher rebounds while several rows' worth scroll in
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
				(float) (170 * view.scale + view.offsetX), (float) (525 * view.scale + view.offsetY), 0));
		play(20);
		for (int row = 0; row < 17; row++)
			for (int column = 0; column < 8; column++)
				if (game.grid[column][row] != null)
					assertEquals(44 + (int) game.getMoveDown() + 28 * row, game.grid[column][row].getSpritePosition().y);
	}

	@Test
	public void theGameSurvivesRecreation() {
		ActivityController<FrozenBubble> controller = game(1, false);
		FrozenGame game = controller.get().gameView.game;
		game.setGrid(grid(0, 0, 5), (byte) 0);
		shootUp(controller.get(), 2);
		play(3);
		// recreate builds a new activity and game; the restored game must keep both cells, and the
		// static movesLeft reads 1.
		controller.recreate();
		FrozenGame restored = controller.get().gameView.game;
		assertNotSame(game, restored);
		assertEquals(2, restored.bubbleManager.countBubbles());
		assertEquals(5, restored.grid[0][0].getColor());
		assertEquals(2, restored.grid[4][0].getColor());
		assertEquals(1, FrozenGame.movesLeft);
	}

	@Test
	public void nextAndRetryKeepTheModeOfTheLastGame() {
		// The crush 2 launch leaves its mode behind in static state. The retry intent carries only
		// levelposition 4, yet the game runs mode 2 at level 5, one past the position. With help
		// re-enabled, HelpScreen opens.
		game(2, false);
		LevelScreen.showhelpscreen = true;
		Intent retry = new Intent(RuntimeEnvironment.getApplication(), FrozenBubble.class)
				.putExtra("levelposition", 4);
		FrozenBubble activity = Robolectric.buildActivity(FrozenBubble.class, retry).setup().get();
		assertEquals(2, activity.gameView.game.gameMode);
		assertEquals(5, FrozenGame.level);
		assertTrue(ShadowDialog.getLatestDialog() instanceof HelpScreen);
	}

	@Test
	public void everyOfferedLevelLoads() {
		Context context = RuntimeEnvironment.getApplication();
		// Goals for mode 3 come from one LevelManager and are looked up by level index below.
		List<JsonBean> goals = new LevelManager(context, 499, 8).getGoals();
		// Each pair is a mode and how many of its levels are loaded.
		int[][] modes = { { 1, 5250 }, { 2, 500 }, { 3, 500 } };
		for (int[] mode : modes) {
			for (int level = 0; level < mode[1]; level++) {
				LevelManager levels = new LevelManager(context, level, 8);
				// Colours are counted at colour + 1, so -1 empties land in slot 0. A level passes
				// if it has fewer than 136 empties, meaning at least one bubble, and has positive
				// moves. In mode 3, each goal colour must also have at least as many bubbles as
				// the goal asks.
				int[] counts = new int[9];
				for (byte[] column : levels.getCurrentLevel(mode[0]))
					for (byte colour : column)
						counts[colour + 1]++;
				assertTrue(counts[0] < 8 * 17);
				assertTrue(levels.getMoves() > 0);
				if (mode[0] == 3)
					for (Bean goal : goals.get(level).getLevelInfo())
						assertTrue(counts[goal.getBallsColor() + 1] >= goal.getCollectBalls());
			}
		}
	}

	@Test
	public void theHomeScreenSoundButtonMutesTheGame() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class).putExtra("firstLaunch", true);
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class, start).setup().get();
		FrozenBubble activity = game(1, false).get();
		// soundPool is read by reflection, and the launch sound is looked up by resource name, so
		// the test can ask the shadow whether it was played.
		SoundPool pool = ReflectionHelpers.getField(activity.gameView.game.soundManager, "soundPool");
		int launch = activity.getResources().getIdentifier("game_sound_2", "raw", activity.getPackageName());
		shootUp(activity, 2);
		play(3);
		assertTrue(shadowOf(pool).wasResourcePlayed(launch));
		// The mute button on the earlier HomeScreen silences the game that is already running.
		home.findViewById(R.id.sound).performClick();
		shadowOf(pool).clearPlayed();
		shootUp(activity, 2);
		play(3);
		assertFalse(shadowOf(pool).wasResourcePlayed(launch));
	}
}
