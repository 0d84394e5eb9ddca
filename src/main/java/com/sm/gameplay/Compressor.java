/*
 * Tracks how far the grid has been pushed down. steps counts whole rows of 28 pixels, and moveDown
 * holds the total offset. Arcade also grows moveDown one pixel at a time, and moveDownSubtract can
 * reduce it.
 */
package com.sm.gameplay;

import android.graphics.Canvas;
import android.os.Bundle;

// The ceiling over the grid: lowered a row at a time in modes 1 and 2, slowly scrolled in arcade.
public class Compressor {
	private static final int SCROLL_DELAY = 3;
	private BmpWrap compressorLeft;
	private BmpWrap compressorRight;
	private int steps;
	private double moveDown;
	private int scrollDelay;

	public Compressor(BmpWrap compressorLeft, BmpWrap compressorRight) {
		this.compressorLeft = compressorLeft;
		this.compressorRight = compressorRight;
	}

	public void init() {
		steps = 0;
		moveDown = 0;
		scrollDelay = 0;
	}

	public int getSteps() {
		return steps;
	}

	// Pixels the grid lies below its starting place.
	public double getMoveDown() {
		return moveDown;
	}

	public void moveDown() {
		steps++;
		moveDown += 28;
	}

	public void moveDownSubtract(double value) {
		moveDown -= value;
	}

	// Arcade: one pixel lower every SCROLL_DELAY frames; true when it moved.
	public boolean checkScroll() {
		// scrollDelay runs 1, 2, 3: only the third call moves and resets it, so three calls give
		// one pixel.
		if (++scrollDelay < SCROLL_DELAY)
			return false;
		scrollDelay = 0;
		moveDown++;
		return true;
	}

	public void paint(Canvas c, double scale, int dx, int dy) {
		// Drawn from steps, not moveDown, so arcade scrolling leaves it in place; at 2 steps it
		// sits at y 72 before scaling.
		float y = (float) ((16 + steps * 28) * scale + dy);
		c.drawBitmap(compressorLeft.bmp, (float) (190 * scale + dx), y, null);
		c.drawBitmap(compressorRight.bmp, (float) (318 * scale + dx), y, null);
	}

	/**
	 * The keys carry id, so several games can share one Bundle.
	 */
	public void saveState(Bundle map, int id) {
		map.putInt(String.format("%d-compressor-steps", id), steps);
		map.putDouble(String.format("%d-compressor-moveDown", id), moveDown);
	}

	public void restoreState(Bundle map, int id) {
		steps = map.getInt(String.format("%d-compressor-steps", id));
		moveDown = map.getDouble(String.format("%d-compressor-moveDown", id));
	}
}
