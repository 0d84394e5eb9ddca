/*
 * Remembers the size last set through setTextSize as a maximum. On every layout it measures the
 * text with a StaticLayout at that size and shrinks it one pixel at a time until the text fits the
 * inner box within getMaxLines, or the size reaches 8.
 */
package com.sm.moreappsbanner;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text, down from the size last set with setTextSize, until it fits its
 * box within its maximum lines.
 */
public class AutoResizeTextView extends TextView {

	private static final float MIN_TEXT_SIZE = 8;

	private float maxTextSize;

	public AutoResizeTextView(Context context) {
		super(context);
		maxTextSize = getTextSize();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		// getTextSize is in pixels, so maxTextSize is in pixels whatever unit the caller used.
		maxTextSize = getTextSize();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
		// Returns before the view has any room to fit the text into.
		if (width <= 0 || height <= 0)
			return;

		TextPaint paint = new TextPaint(getPaint());
		float size = maxTextSize;
		while (size > MIN_TEXT_SIZE) {
			paint.setTextSize(size);
			StaticLayout layout = new StaticLayout(getText(), paint, width,
					Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),
					getLineSpacingExtra(), true);
			if (layout.getHeight() <= height && layout.getLineCount() <= getMaxLines())
				break;
			// Example: a maximum of 20 that first fits at 17 tries 20, 19, 18 and 17 and keeps 17;
			// text that still does not fit at 9 ends at 8 without a further check.
			size--;
		}
		// Calls super so the shrunken size does not replace maxTextSize.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
