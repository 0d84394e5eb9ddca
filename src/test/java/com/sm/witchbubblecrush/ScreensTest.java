/*
 * Walks the menu screens under Robolectric: ModeScreen to WorldActivity or FireFighting,
 * WorldActivity to LevelScreen, LevelScreen to FrozenBubble, plus the help screens. Tests set the
 * "frozenbubble" preferences first, because the screens read them in onCreate to decide which
 * buttons show, which worlds open and which level cells are unlocked. Each navigation step feeds
 * the intent one screen produced into the start of the next screen, so the extras are checked as
 * they are really passed along. The level numbers asserted here show that page pos holds 500
 * levels and that a cell's level is pos times 500 plus the cell plus 1.
 */
package com.sm.witchbubblecrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.racinggames.bubble.jelly.crush.R;
import com.sm.gameplay.FrozenBubble;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("frozenbubble", Context.MODE_PRIVATE);
	}

	/**
	 * A null intent is allowed; Robolectric then supplies a default one.
	 */
	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * The item is clicked with no view and with its position as the id. The result is null when
	 * the click started nothing, which is how the locked cases are detected.
	 */
	private static Intent clickItem(Activity activity, int id, int position) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(id);
		list.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * A fresh ModeScreen is used for each pick, so every returned intent is the first and only one
	 * that screen started.
	 */
	private static Intent modeScreenPick(int id) {
		return click(start(ModeScreen.class, null), id);
	}

	private static void assertStarts(Class<?> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
	}

	/**
	 * Builds the cell straight from the adapter, so the text can be read even for positions the
	 * grid has not laid out.
	 */
	private static CharSequence cellText(Activity screen, int position) {
		AdapterView<?> grid = (AdapterView<?>) screen.findViewById(R.id.gridview);
		View cell = grid.getAdapter().getView(position, null, grid);
		return ((TextView) cell.findViewById(R.id.textforlevel)).getText();
	}

	@Test
	public void modeScreenButtonsReachTheirScreens() {
		Intent puzzle = modeScreenPick(R.id.puzzle);
		assertStarts(WorldActivity.class, puzzle);
		// The puzzle button passes crushLevel 1 and myPlayerId 1, which WorldActivity passes on to
		// LevelScreen.
		assertEquals(1, puzzle.getIntExtra("crushLevel", 0));
		assertEquals(1, puzzle.getIntExtra("myPlayerId", 0));
		assertStarts(FireFighting.class, modeScreenPick(R.id.arcade));
		Intent crush3 = modeScreenPick(R.id.crush_3);
		assertStarts(LevelScreen.class, crush3);
		assertEquals(3, crush3.getIntExtra("crushLevel", 0));
	}

	@Test
	public void storedModeDecidesWhichCrushButtonsShow() {
		ModeScreen first = start(ModeScreen.class, null);
		// With no "mode" stored, both crush buttons are gone.
		assertEquals(View.GONE, first.findViewById(R.id.crush_2).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.crush_3).getVisibility());

		prefs().edit().putInt("mode", 2).commit();
		ModeScreen afterMode1 = start(ModeScreen.class, null);
		assertEquals(View.VISIBLE, afterMode1.findViewById(R.id.crush_2).getVisibility());
		assertEquals(View.GONE, afterMode1.findViewById(R.id.crush_3).getVisibility());
		// Mode 2 shows only the crush 2 button and hides its sublayout.
		assertEquals(View.GONE, afterMode1.findViewById(R.id.sublayoutcrush2).getVisibility());
		Intent crush2 = click(afterMode1, R.id.crush_2);
		assertStarts(LevelScreen.class, crush2);
		assertEquals(2, crush2.getIntExtra("crushLevel", 0));
	}

	@Test
	public void lockedCrushAsksForInviteAndToastsWithoutNetwork() {
		ModeScreen screen = start(ModeScreen.class, null);
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is switched off before the tap, so the invite has no network to use.
		shadowOf(cm).setActiveNetworkInfo(null);

		screen.findViewById(R.id.lockcrush_3).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LockedDialog);
		dialog.findViewById(R.id.invite).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The invite reports the lack of network with a toast of the check_network string.
		assertEquals(screen.getString(R.string.check_network), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void firstRunOpensEveryWorld() {
		// On a fresh install, with no isAppFirst stored, even world 10 opens, and the pos extra
		// carries the world index.
		Intent level = clickItem(start(WorldActivity.class, modeScreenPick(R.id.puzzle)), R.id.list, 10);
		assertStarts(LevelScreen.class, level);
		assertEquals(10, level.getIntExtra("pos", 0));
		assertEquals(1, level.getIntExtra("crushLevel", 0));
		assertEquals(1, level.getIntExtra("myPlayerId", 0));
	}

	@Test
	public void lockedWorldDoesNotOpen() {
		// With isAppFirst set, worldUnlockLEvel 1 opens worlds 0 and 1 only, so world 2 starts
		// nothing.
		prefs().edit().putBoolean("isAppFirst", true).putInt("worldUnlockLEvel", 1).commit();
		WorldActivity worlds = start(WorldActivity.class, modeScreenPick(R.id.puzzle));
		assertNull(clickItem(worlds, R.id.list, 2));
		assertEquals(1, clickItem(worlds, R.id.list, 1).getIntExtra("pos", 0));
	}

	@Test
	public void levelCellOpensTheGameWithItsGlobalIndex() {
		// World page 2 with 1203 levels unlocked: cell 203 is level 2 * 500 + 203 + 1 = 1204, the
		// next playable level. Cell 204 would be 1205, so it is blank and starts nothing.
		prefs().edit().putBoolean("isAppFirst", true).putInt("worldUnlockLEvel", 2)
				.putInt("UnlockLEvel", 1203).commit();
		Intent page2 = clickItem(start(WorldActivity.class, modeScreenPick(R.id.puzzle)), R.id.list, 2);
		LevelScreen levels = start(LevelScreen.class, page2);
		assertEquals("1204", cellText(levels, 203).toString());
		assertEquals("", cellText(levels, 204).toString());
		assertNull(clickItem(levels, R.id.gridview, 204));

		LevelScreen.showhelpscreen = false;
		Intent game = clickItem(levels, R.id.gridview, 203);
		assertStarts(FrozenBubble.class, game);
		// The game gets the zero-based global index 2 * 500 + 203 = 1203, together with the page
		// and the mode extras.
		assertEquals(1203, game.getIntExtra("levelposition", 0));
		assertEquals(2, game.getIntExtra("pos", 0));
		assertEquals(1, game.getIntExtra("crushLevel", 0));
		assertEquals(1, game.getIntExtra("myPlayerId", 0));
		assertFalse(game.getBooleanExtra("arcadeGame", true));
		// A level click sets showhelpscreen back to true, after the test cleared it before the
		// click.
		assertTrue(LevelScreen.showhelpscreen);
	}

	@Test
	public void pagesHold500LevelsAndTheLast250() {
		Intent intent = new Intent().putExtra("crushLevel", 1).putExtra("pos", 9);
		assertEquals(500, ((AdapterView<?>) start(LevelScreen.class, intent).findViewById(R.id.gridview)).getCount());
		intent.putExtra("pos", 10);
		assertEquals(250, ((AdapterView<?>) start(LevelScreen.class, intent).findViewById(R.id.gridview)).getCount());
	}

	@Test
	public void crushLevelScreenUsesItsOwnUnlock() {
		// Crush mode 3 uses its own unlock key, with no page offset: 4 unlocked makes cell 4 show
		// level 5 and lock cell 5.
		prefs().edit().putInt("mode", 3).putInt("UnlockLEvelcrush3", 4).commit();
		LevelScreen levels = start(LevelScreen.class, modeScreenPick(R.id.crush_3));
		assertEquals(500, ((AdapterView<?>) levels.findViewById(R.id.gridview)).getCount());
		assertEquals("5", cellText(levels, 4).toString());
		assertNull(clickItem(levels, R.id.gridview, 5));
		Intent game = clickItem(levels, R.id.gridview, 4);
		assertStarts(FrozenBubble.class, game);
		assertEquals(4, game.getIntExtra("levelposition", 0));
		assertEquals(3, game.getIntExtra("crushLevel", 0));
	}

	@Test
	public void helpActivityShowsAndGoesBackHome() {
		StartHelpActivity help = start(StartHelpActivity.class, null);
		// Back from the help activity starts HomeScreen.
		help.onBackPressed();
		assertStarts(HomeScreen.class, shadowOf(help).getNextStartedActivity());
	}

	@Test
	public void helpScreenShowsItsPageAndATapClosesIt() {
		Activity game = start(StartHelpActivity.class, null);
		// Page n of HelpScreen shows image hn; the third constructor argument stays 1 throughout.
		int[] images = { R.drawable.h1, R.drawable.h2, R.drawable.h3, R.drawable.h4 };
		for (int page = 1; page <= 4; page++) {
			HelpScreen help = new HelpScreen(game, R.style.ExitDialog, 1, page);
			help.show();
			ImageView image = (ImageView) help.findViewById(R.id.imageView1);
			assertEquals(images[page - 1], shadowOf(image.getDrawable()).getCreatedFromResId());
			help.dismiss();
		}
		HelpScreen help = new HelpScreen(game, R.style.ExitDialog, 1, 2);
		help.show();
		LevelScreen.showhelpscreen = true;
		// A tap on the image clears showhelpscreen and dismisses the dialog.
		help.findViewById(R.id.imageView1).performClick();
		assertFalse(LevelScreen.showhelpscreen);
		assertFalse(help.isShowing());
	}
}
