/*
 * Pairs an id with a bitmap that is filled in after construction.
 */
package com.sm.gameplay;

import android.graphics.Bitmap;

public class BmpWrap {
	public Bitmap bmp;
	public int id;

	public BmpWrap(int id) {
		this.id = id;
	}
}
