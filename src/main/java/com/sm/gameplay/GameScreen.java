/*
 * Keeps the ordered list of sprites that a screen draws, and saves or restores that order in a
 * Bundle; subclasses supply the per-frame play step. Saving first lets each sprite write its own
 * state through Sprite.saveState, which gives it an index in savedSprites, and then records that
 * index for each list position. Restoring rebuilds the list by looking those indices up in
 * savedSprites, so the caller must fill that vector with the same sprites in the same index order
 * before calling restoreSprites.
 */
package com.sm.gameplay;

import android.graphics.Canvas;
import android.os.Bundle;

import java.util.Vector;

public abstract class GameScreen {
	/**
	 * States returned by play; GameView stops its frame loop on NEXT_WON and NEXT_LOST and keeps
	 * it running otherwise.
	 */
	public enum gameEnum {
		PLAYING, WON, LOST, NEXT_WON, NEXT_LOST
	}

	private Vector<Sprite> sprites = new Vector<Sprite>();

	public final void saveSprites(Bundle map, Vector<Sprite> savedSprites, int id) {
		for (int i = 0; i < sprites.size(); i++) {
			sprites.elementAt(i).saveState(map, savedSprites, id);
			// A sprite that is already saved keeps its first id, so two lists that share a sprite
			// both point to one saved entry.
			map.putInt(String.format("%d-sprite-%d", id, i), sprites.elementAt(i).getSavedId());
		}
		map.putInt(String.format("%d-numSprites", id), sprites.size());
	}

	// Replaces the sprite list with the saved one, in the saved drawing order.
	public final void restoreSprites(Bundle map, Vector<Sprite> savedSprites, int id) {
		sprites.removeAllElements();
		// If the key is absent, getInt gives 0 and the list stays empty.
		int numSprites = map.getInt(String.format("%d-numSprites", id));
		for (int i = 0; i < numSprites; i++)
			sprites.addElement(savedSprites.elementAt(map.getInt(String.format("%d-sprite-%d", id, i))));
	}

	public final void addSprite(Sprite sprite) {
		sprites.addElement(sprite);
	}

	public final void removeSprite(Sprite sprite) {
		sprites.removeElement(sprite);
	}

	public final void removeAllBubbleSprites() {
		// Walks backwards so that removing an element does not shift the indices still to be
		// visited.
		for (int i = sprites.size() - 1; i >= 0; i--)
			if (sprites.elementAt(i).getTypeId() == Sprite.TYPE_BUBBLE)
				sprites.removeElementAt(i);
	}

	// The first sprite is drawn first, so it lies under all the others.
	public final void spriteToBack(Sprite sprite) {
		sprites.removeElement(sprite);
		sprites.insertElementAt(sprite, 0);
	}

	public final void spriteToFront(Sprite sprite) {
		// Removing first means the sprite is never listed twice; a sprite that was not in the list
		// is simply added at the end, where it is drawn last and covers everything else.
		sprites.removeElement(sprite);
		sprites.addElement(sprite);
	}

	public void paint(Canvas c, double scale, int dx, int dy) {
		for (int i = 0; i < sprites.size(); i++)
			sprites.elementAt(i).paint(c, scale, dx, dy);
	}

	/**
	 * Called once per frame with that frame's input; the result tells the caller whether to keep
	 * playing.
	 */
	public abstract gameEnum play(boolean isLeft, boolean isRight,
			boolean isUp, boolean isDown, double keyDirection, boolean isTouch,
			double touchX, double touchY, boolean isDrag, double dragDirection);
}
