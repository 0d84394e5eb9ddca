package com.sm.gameplay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;

import java.util.Vector;

// The bubble in the launcher, centred on (318, 526), and the arrow showing where it will go.
public class LaunchBubbleSprite extends Sprite {
	private static final Paint arrowPaint = new Paint();
	static {
		arrowPaint.setColor(Color.WHITE);
		arrowPaint.setStrokeWidth(3);
	}
	private int currentColor;
	private double currentDirection;
	private BmpWrap[] bubbles;

	public LaunchBubbleSprite(int initialColor, double initialDirection,
			BmpWrap[] bubbles, int gameMode) {
		super(new Rect(302, 510, 334, 542));
		currentColor = initialColor;
		currentDirection = initialDirection;
		this.bubbles = bubbles;
	}

	public void changeColor(int newColor) {
		currentColor = newColor;
	}

	public void changeDirection(double newDirection) {
		currentDirection = newDirection;
	}

	// One step of a swap: the bubble goes down towards the next-bubble place.
	public void move() {
		Point p = getSpritePosition();
		absoluteMove(new Point(p.x, p.y + 5));
	}

	@Override
	public int getTypeId() {
		return Sprite.TYPE_LAUNCH_BUBBLE;
	}

	@Override
	public void saveState(Bundle map, Vector<Sprite> saved_sprites, int id) {
		if (getSavedId() != -1)
			return;
		super.saveState(map, saved_sprites, id);
		map.putInt(String.format("%d-%d-currentColor", id, getSavedId()), currentColor);
		map.putDouble(String.format("%d-%d-currentDirection", id, getSavedId()), currentDirection);
	}

	// Direction 20 points straight up, 1 almost left and 39 almost right (as FrozenGame aims).
	@Override
	public void paint(Canvas c, double scale, int dx, int dy) {
		double angle = currentDirection * Math.PI / 40;
		c.drawLine((float) (318 * scale + dx), (float) (526 * scale + dy),
				(float) ((318 - 48 * Math.cos(angle)) * scale + dx),
				(float) ((526 - 48 * Math.sin(angle)) * scale + dy), arrowPaint);
		Point p = getSpritePosition();
		c.drawBitmap(bubbles[currentColor].bmp, (float) (p.x * scale + dx),
				(float) (p.y * scale + dy), null);
	}
}
