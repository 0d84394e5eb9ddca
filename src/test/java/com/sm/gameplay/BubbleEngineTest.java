/*
 * Drives FrozenGame frame by frame, with no view timing involved. start launches FrozenBubble for
 * a crush level and then replaces the level with a hand-built grid. shoot fires one bubble
 * straight up and steps play until the bubble has stuck. Grids are indexed [column][row], 8 by 17,
 * with -1 for an empty cell. The asserts read cells, the jumping and falling lists, the
 * compressor, the score and the crush goals.
 */
package com.sm.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sm.witchbubblecrush.LevelScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BubbleEngineTest {

	private FrozenGame start(int crushLevel, byte[][] grid) {
		// Cleared so the launch opens no help dialog over the game.
		LevelScreen.showhelpscreen = false;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrozenBubble.class);
		intent.putExtra("crushLevel", crushLevel);
		intent.putExtra("arcadeGame", false);
		intent.putExtra("levelposition", 0);
		FrozenGame game = Robolectric.buildActivity(FrozenBubble.class, intent).setup().get().gameView.game;
		game.setGrid(grid, (byte) 0);
		return game;
	}

	private static byte[][] grid() {
		byte[][] grid = new byte[8][17];
		for (byte[] column : grid)
			Arrays.fill(column, (byte) -1);
		return grid;
	}

	// Touching straight above the launcher fires; the frames run until the bubble has stuck.
	private static void shoot(FrozenGame game, int color) {
		game.setLaunchBubbleColors(color, color, color);
		// The first call carries a touch at (318, 100), straight above the launcher, which fires;
		// later calls pass no input and only advance frames. The cap of 100 frames keeps a bubble
		// that never sticks from looping forever, and the assert below reports it.
		game.play(false, false, false, false, 0, true, 318, 100, false, 0);
		for (int i = 0; i < 100 && game.movingBubble != null; i++)
			game.play(false, false, false, false, 0, false, 0, 0, false, 0);
		assertNull(game.movingBubble);
	}

	@Test
	public void groupOfThreePopsAndHangingBubblesFallWhileAPairSticks() {
		byte[][] grid = grid();
		grid[0][0] = 2;
		grid[4][0] = 0;
		grid[5][1] = 1; // hangs from (4, 0) only
		FrozenGame game = start(1, grid);
		BubbleSprite hanging = game.grid[5][1];

		// A single colour 0 shot sticks next to (4, 0), making a pair that does not pop, so four
		// bubbles remain.
		shoot(game, 0);
		assertEquals(0, game.grid[4][1].getColor());
		assertEquals(4, game.bubbleManager.countBubbles());

		// The second colour 0 shot makes three: those three jump, (5, 1) loses its only anchor and
		// falls, and the colour 2 bubble at (0, 0) is left alone. One bubble remains and the level
		// score is 200.
		shoot(game, 0);
		assertNull(game.grid[4][0]);
		assertNull(game.grid[4][1]);
		assertNull(game.grid[5][1]);
		assertEquals(3, game.jumpingBubbles.size());
		assertTrue(game.fallingBubbles.contains(hanging));
		assertEquals(2, game.grid[0][0].getColor());
		assertEquals(1, game.bubbleManager.countBubbles());
		assertEquals(200, FrozenGame.leveltextscore);
	}

	@Test
	public void compressorComesDownAfterEightShots() {
		FrozenGame game = start(1, grid());
		// Seven shots alternating colours 0 and 1 leave the compressor at step 0, with the top
		// bubble at y 44.
		for (int shot = 0; shot < 7; shot++)
			shoot(game, shot % 2);
		assertEquals(0, game.compressor.getSteps());
		BubbleSprite top = game.grid[4][0];
		assertEquals(44, top.getSpritePosition().y);

		shoot(game, 1);
		assertEquals(1, game.compressor.getSteps());
		// The eighth shot moves the compressor down one step, shifting the bubble from y 44 to 72,
		// 28 pixels, while play continues.
		assertEquals(72, top.getSpritePosition().y);
		assertSame(GameScreen.gameEnum.PLAYING, game.getGameResult());
	}

	@Test
	public void crushGoalCountsDownWhenItsColourPops() {
		byte[][] grid = grid();
		grid[0][0] = 2;
		grid[4][0] = 0;
		grid[5][1] = 0;
		FrozenGame game = start(3, grid);
		// level 1 of crush 3 asks for 4 bubbles of colour 0
		assertEquals(0, game.levelBeans.get(0).getBallsColor());
		assertEquals(4, game.levelBeans.get(0).getCollectBalls());

		shoot(game, 0);
		// The shot pops three colour 0 bubbles, so the goal of 4 drops to 1 and the game is still
		// playing.
		assertEquals(1, game.levelBeans.get(0).getCollectBalls());
		assertSame(GameScreen.gameEnum.PLAYING, game.getGameResult());
	}
}
