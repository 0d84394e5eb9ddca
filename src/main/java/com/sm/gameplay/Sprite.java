/*
 * Base of everything GameScreen draws: a rectangle in game units plus an id used while saving. A
 * savedId of -1 means the sprite has not been saved in the current pass. saveState assigns the
 * next index, and clearSavedId must run before the next save, or the sprite is skipped and keeps
 * its old index.
 */
package com.sm.gameplay;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;

import java.util.Vector;

public abstract class Sprite {
	public static final int TYPE_BUBBLE = 1;
	public static final int TYPE_IMAGE = 2;
	public static final int TYPE_LAUNCH_BUBBLE = 3;

	private Rect spriteArea;
	private int savedId = -1;

	public Sprite(Rect spriteArea) {
		this.spriteArea = spriteArea;
	}

	// Stores the area under the next free id of savedSprites; a sprite already saved keeps its id.
	public void saveState(Bundle map, Vector<Sprite> savedSprites, int id) {
		if (savedId != -1)
			return;
		savedId = savedSprites.size();
		savedSprites.addElement(this);
		map.putInt(String.format("%d-%d-left", id, savedId), spriteArea.left);
		map.putInt(String.format("%d-%d-right", id, savedId), spriteArea.right);
		map.putInt(String.format("%d-%d-top", id, savedId), spriteArea.top);
		map.putInt(String.format("%d-%d-bottom", id, savedId), spriteArea.bottom);
		map.putInt(String.format("%d-%d-type", id, savedId), getTypeId());
	}

	public final int getSavedId() {
		return savedId;
	}

	public final void clearSavedId() {
		savedId = -1;
	}

	public abstract int getTypeId();

	public final void absoluteMove(Point p) {
		// offsetTo moves the top-left corner and keeps the width and height.
		spriteArea.offsetTo(p.x, p.y);
	}

	public final Point getSpritePosition() {
		// Returns a new Point each time, so changing it does not move the sprite.
		return new Point(spriteArea.left, spriteArea.top);
	}

	public abstract void paint(Canvas c, double scale, int dx, int dy);
}
