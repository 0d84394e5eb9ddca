/*
 * Counts the bubbles waiting to be sent and draws them as a red bar; removeLine hands them out at
 * most 15 at a time. attackBubbles holds one colour per column, with -1 meaning empty. Only the
 * count and releaseTime go into the Bundle; the column colours are not saved.
 */
package com.sm.gameplay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;

import java.util.Arrays;

// Bubbles waiting to be sent up into the grid, a line of at most 15 at a time.
public class MalusBar extends Sprite {
	private static final Paint barPaint = new Paint();
	static {
		barPaint.setColor(Color.RED);
	}
	int releaseTime;
	private int attackBarBubbles;
	private int[] attackBubbles = new int[15];
	private Rect area;

	public MalusBar(Rect area) {
		super(area);
		this.area = area;
		clearAttackBubbles();
	}

	public int getAttackBarBubbles() {
		return attackBarBubbles;
	}

	public int removeLine() {
		// Example: 20 waiting gives 15 and leaves 5, the next call gives 5, and after that calls
		// give 0.
		int line = Math.min(attackBarBubbles, 15);
		attackBarBubbles -= line;
		return line;
	}

	public void setAttackBubble(int column, int color) {
		// column must be between 0 and 14.
		attackBubbles[column] = color;
	}

	public void clearAttackBubbles() {
		Arrays.fill(attackBubbles, -1);
	}

	@Override
	public int getTypeId() {
		return Sprite.TYPE_IMAGE;
	}

	// A bar rising from the bottom of the area, 4 pixels a waiting bubble.
	@Override
	public void paint(Canvas c, double scale, int dx, int dy) {
		// Example: 10 waiting bubbles put the top of the bar 40 game units above area.bottom.
		c.drawRect((float) (area.left * scale + dx),
				(float) ((area.bottom - 4 * attackBarBubbles) * scale + dy),
				(float) (area.right * scale + dx), (float) (area.bottom * scale + dy), barPaint);
	}

	/**
	 * The signature differs from Sprite.saveState, so this overloads it; GameScreen.saveSprites
	 * still calls the inherited Sprite version.
	 */
	public void saveState(Bundle map, int id) {
		map.putInt(String.format("%d-malusBar-attackBarBubbles", id), attackBarBubbles);
		map.putInt(String.format("%d-malusBar-releaseTime", id), releaseTime);
	}

	public void restoreState(Bundle map, int id) {
		attackBarBubbles = map.getInt(String.format("%d-malusBar-attackBarBubbles", id));
		releaseTime = map.getInt(String.format("%d-malusBar-releaseTime", id));
	}
}
