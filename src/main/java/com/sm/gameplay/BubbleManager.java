/*
 * BubbleSprite keeps the counts in step: it adds a colour when a bubble joins the grid and removes
 * it when one leaves. nextBubbleIndex draws the launch colour from these counts.
 */
package com.sm.gameplay;

import android.os.Bundle;

import java.util.Random;

// Counts the bubbles of each colour on the grid.
public class BubbleManager {
	private int bubblesLeft;
	private int[] countBubbles;

	public BubbleManager(BmpWrap[] bubbles) {
		// One counter per bubble image, so a colour is an index into that array.
		countBubbles = new int[bubbles.length];
	}

	public void initialize() {
		bubblesLeft = 0;
		countBubbles = new int[countBubbles.length];
	}

	public void addBubble(int color) {
		// color must lie between 0 and bubbles.length - 1.
		countBubbles[color]++;
		bubblesLeft++;
	}

	public void removeBubble(int color) {
		countBubbles[color]--;
		bubblesLeft--;
	}

	public int countBubbles() {
		return bubblesLeft;
	}

	// A colour still on the grid, each such colour as likely; any colour once the grid is empty.
	public int nextBubbleIndex(Random rand) {
		// Example: with counts {0,3,0,1}, colors is 2. An n of 0 returns 1; an n of 1 is passed
		// over at index 1 and returns 3.
		int colors = 0;
		for (int i = 0; i < countBubbles.length; i++)
			if (countBubbles[i] > 0)
				colors++;
		if (colors == 0)
			return rand.nextInt(countBubbles.length);
		int n = rand.nextInt(colors);
		for (int i = 0; i < countBubbles.length; i++)
			if (countBubbles[i] > 0 && n-- == 0)
				return i;
		return 0;
	}

	/**
	 * The keys carry id, so several managers can share one Bundle.
	 */
	public void saveState(Bundle map, int id) {
		map.putInt(String.format("%d-BubbleManager-bubblesLeft", id), bubblesLeft);
		map.putIntArray(String.format("%d-BubbleManager-countBubbles", id), countBubbles);
	}

	public void restoreState(Bundle map, int id) {
		bubblesLeft = map.getInt(String.format("%d-BubbleManager-bubblesLeft", id));
		countBubbles = map.getIntArray(String.format("%d-BubbleManager-countBubbles", id));
	}
}
