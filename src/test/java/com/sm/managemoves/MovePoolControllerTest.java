/*
 * Checks MovePoolController, which keeps a count of spare moves in the "poolcontrooler"
 * preferences under "extramoves". stored reads that entry directly, returning -1 when it is
 * absent, to show that each call writes through to storage.
 */
package com.sm.managemoves;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MovePoolControllerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private int stored() {
		return context.getSharedPreferences("poolcontrooler", Context.MODE_PRIVATE).getInt("extramoves", -1);
	}

	@Test
	public void addedMovesCollectInTheStoredPool() {
		// An empty pool counts as 0, and additions sum: 3 + 2 = 5.
		assertEquals(0, MovePoolController.movesCount(context));
		MovePoolController.addMovesinPool(context, 3);
		MovePoolController.addMovesinPool(context, 2);
		assertEquals(5, MovePoolController.movesCount(context));
		assertEquals(5, stored());
	}

	@Test
	public void dailyBonusAddsFiveMoves() {
		MovePoolController.addMovesinPool(context, 12);
		MovePoolController.dailyBonus(context);
		// The daily bonus adds five: 12 + 5 = 17.
		assertEquals(17, MovePoolController.movesCount(context));
	}

	@Test
	public void aShotTakesOneMoveFromThePool() {
		MovePoolController.addMovesinPool(context, 2);
		// FrozenGame counts the pool before it takes a move from it.
		MovePoolController.movesCount(context);
		MovePoolController.decreaseMovesFromPool(context);
		// 2 − 1 leaves 1, both in storage and in the next count.
		assertEquals(1, stored());
		assertEquals(1, MovePoolController.movesCount(context));
	}
}
