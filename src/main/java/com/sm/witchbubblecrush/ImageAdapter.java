/*
 * Supplies the cells of a level-select grid. getView compares each cell's absolute level index
 * with a saved unlock index to draw it as the current level, a passed level or a locked one. Three
 * modes pick three layouts and three preference keys. Mode 1 also pages through a larger range,
 * adding 500 per page. The four-argument constructor stores a screen scale in the shared static
 * checkScreen, which mode 1 uses to choose large or small number text; modes 2 and 3 read
 * GameView's scale instead.
 */
package com.sm.witchbubblecrush;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.racinggames.bubble.jelly.crush.R;
import com.sm.gameplay.GameView;

public class ImageAdapter extends BaseAdapter {
	public static float LOW_LEVEL = 0.75f;
	public static float MEDIUM_LEVEL = 1f;
	public static float HIGH_LEVEL = 1.5f;
	public static float Extra_HIGH_LEVEL = 2f;
	public static float LOW_HIGH_LEVEL = 0.90f;
	/**
	 * Static, so one value is shared by every adapter and kept between them; the density fallback
	 * in the constructor only replaces a 0, so a nonzero value set earlier survives.
	 */
	public static float checkScreen;
	private Context context;
	int count;
	int unlockedLevel;
	/**
	 * A field, so a page outside 0–10 keeps whatever an earlier call set, or 0 on a new adapter.
	 */
	int levelOffset;
	HighscoreDO highscore;
	private Integer[] lockIcons = { R.drawable.button, R.drawable.lock,
			R.drawable.glowbutton };
	DatabaseHandler dbHandler;
	int mode;
	int page;
	int screenHeight, screenWidth;

	/**
	 * Used for modes 2 and 3: page stays 0 and checkScreen is not touched, since those modes size
	 * text from GameView's scale.
	 */
	public ImageAdapter(Context c, int size, int crushLevel) {
		this.context = c;
		this.count = size;
		this.mode = crushLevel;
		dbHandler = new DatabaseHandler(context, this.mode);
		highscore = new HighscoreDO();

	}

	/**
	 * Used for mode 1 paging; the context must be an Activity because the window manager is
	 * reached through it.
	 */
	public ImageAdapter(Context c, int size, int page, int crushLevel) {
		this.context = c;
		this.count = size;
		this.mode = crushLevel;
		this.page = page;
		dbHandler = new DatabaseHandler(context, this.mode);
		highscore = new HighscoreDO();
		// get screen dimensions
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		
		// The 480 by 320 check runs first, and the display density fills checkScreen only if it is
		// still 0. Example: density 3.0 on a first use gives 3.0, which is not MEDIUM_LEVEL, so
		// mode 1 uses the small text sizes.
		checkScreen(screenHeight, screenWidth);
		if(checkScreen == 0 )
			checkScreen = context.getResources().getDisplayMetrics().density;


	}

	public void checkScreen(int screenHeight, int screenWidth) {
		if (screenHeight == 480 && screenWidth == 320) {
			checkScreen = 0.9f;
		}
	}

	public int drawLevelNo(int val) {

		return val;

	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh view is inflated on each call in modes 1–3, so no pressed state or lock image from a
	 * recycled cell carries over. The shown number is the zero-based index plus one.
	 */
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {

		ImageView imageimg;
		ImageView lockimg;
		TextView textforlevel;
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (mode == 1) {
			convertview = inflator.inflate(R.layout.imageadapter, parent, false);

		} else if (mode == 2) {
			convertview = inflator.inflate(R.layout.imageadapter2, parent,
					false);

		} else if (mode == 3) {
			convertview = inflator.inflate(R.layout.imageadapter3, parent,
					false);
		}
		imageimg = (ImageView) convertview.findViewById(R.id.imageView1);
		lockimg = (ImageView) convertview.findViewById(R.id.imagelock);
		textforlevel = (TextView) convertview.findViewById(R.id.textforlevel);
		// Unlock indices are zero-based and default to 0, so with no saved progress only the first
		// level is open.
		SharedPreferences prefs = context.getSharedPreferences("frozenbubble",
				Context.MODE_PRIVATE);
		Typeface typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/SHOWG.TTF");

		if (mode == 1) {

			unlockedLevel = prefs.getInt("UnlockLEvel", 0);
			// Each page spans 500 levels: page 3 gives offset 1500, so position 0 there is index
			// 1500, shown as 1501.
			if (page == 0)
				levelOffset = 0;
			else if (page == 1)
				levelOffset = 500;
			else if (page == 2)
				levelOffset = 1000;
			else if (page == 3)
				levelOffset = 1500;
			else if (page == 4)
				levelOffset = 2000;
			else if (page == 5)
				levelOffset = 2500;
			else if (page == 6)
				levelOffset = 3000;
			else if (page == 7)
				levelOffset = 3500;
			else if (page == 8)
				levelOffset = 4000;
			else if (page == 9)
				levelOffset = 4500;
			else if (page == 10)
				levelOffset = 5000;

			// Equal to the unlock index marks the furthest playable level, drawn pressed. Smaller
			// indices are finished levels drawn normally. Larger ones get only the lock image and
			// no number.
			if (levelOffset + position == unlockedLevel) {
				imageimg.setPressed(true);

				String value = String.valueOf(levelOffset + position + 1);
				// Text shrinks with digit count: up to 99 gets 50 (30 off scale 1), 100–999 gets
				// 45 (25), longer gets 40 (20). Example: page 2, position 3 shows 1004, so 40 or
				// 20.
				if (checkScreen == MEDIUM_LEVEL) {
					if (Integer.valueOf(value) <= 99)
						textforlevel.setTextSize(50);
					else if (Integer.valueOf(value) > 99
							&& Integer.valueOf(value) <= 999)
						textforlevel.setTextSize(45);
					else
						textforlevel.setTextSize(40);
				}
				else {
					if (Integer.valueOf(value) <= 99)
						textforlevel.setTextSize(30);

					else if (Integer.valueOf(value) > 99
							&& Integer.valueOf(value) <= 999)
						textforlevel.setTextSize(25);
					else
						textforlevel.setTextSize(20);

				}
				textforlevel.setText(value);
				textforlevel.setTypeface(typeface);
			} else if (levelOffset + position < unlockedLevel) {

				imageimg.setPressed(false);
				String value = String.valueOf(levelOffset + position + 1);
				if (checkScreen == MEDIUM_LEVEL) {
					if (Integer.valueOf(value) <= 99)
						textforlevel.setTextSize(50);
					else if (Integer.valueOf(value) > 99
							&& Integer.valueOf(value) <= 999)
						textforlevel.setTextSize(45);
					else
						textforlevel.setTextSize(40);
				}
				else {
					if (Integer.valueOf(value) <= 99)
						textforlevel.setTextSize(30);

					else if (Integer.valueOf(value) > 99
							&& Integer.valueOf(value) <= 999)
						textforlevel.setTextSize(25);
					else
						textforlevel.setTextSize(20);

				}
				textforlevel.setText(value);

				textforlevel.setTypeface(typeface);

			}

			else {
				lockimg.setImageResource(lockIcons[1]);
			}
		} else if (mode == 2) {
			// No paging here, so the grid position is the absolute level index.
			unlockedLevel = prefs.getInt("UnlockLEvelcrush2", 0);
			if (position == unlockedLevel) {
				imageimg.setPressed(true);

				String value = String.valueOf(position + 1);
				// GameView's shared scale decides the text size here, not this adapter's
				// checkScreen.
				if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
					if (Integer.valueOf(value) <= 99)
						textforlevel.setTextSize(50);
					else if (Integer.valueOf(value) > 99
							&& Integer.valueOf(value) <= 999)
						textforlevel.setTextSize(45);
					else
						textforlevel.setTextSize(40);
				}
				else {
					if (Integer.valueOf(value) <= 99)
						textforlevel.setTextSize(30);

					else if (Integer.valueOf(value) > 99
							&& Integer.valueOf(value) <= 999)
						textforlevel.setTextSize(25);
					else
						textforlevel.setTextSize(20);

				}
				textforlevel.setText(value);

				textforlevel.setTypeface(typeface);
			} else if (position < unlockedLevel) {
				imageimg.setPressed(false);
				String value = String.valueOf(position + 1);
				if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
					if (Integer.valueOf(value) <= 99)
						textforlevel.setTextSize(50);
					else if (Integer.valueOf(value) > 99
							&& Integer.valueOf(value) <= 999)
						textforlevel.setTextSize(45);
					else
						textforlevel.setTextSize(40);
				}
				else {
					if (Integer.valueOf(value) <= 99)
						textforlevel.setTextSize(30);

					else if (Integer.valueOf(value) > 99
							&& Integer.valueOf(value) <= 999)
						textforlevel.setTextSize(25);
					else
						textforlevel.setTextSize(20);

				}
				textforlevel.setText(value);

				textforlevel.setTypeface(typeface);

			} else {
				lockimg.setImageResource(lockIcons[1]);

			}

		} else if (mode == 3) {
			unlockedLevel = prefs.getInt("UnlockLEvelcrush3", 0);

			if (position == unlockedLevel) {
				imageimg.setPressed(true);
				String value = String.valueOf(position + 1);
				if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
					if (Integer.valueOf(value) <= 99)
						textforlevel.setTextSize(50);
					else if (Integer.valueOf(value) > 99
							&& Integer.valueOf(value) <= 999)
						textforlevel.setTextSize(45);
					else
						textforlevel.setTextSize(40);
				}
				else {
					if (Integer.valueOf(value) <= 99)
						textforlevel.setTextSize(30);

					else if (Integer.valueOf(value) > 99
							&& Integer.valueOf(value) <= 999)
						textforlevel.setTextSize(25);
					else
						textforlevel.setTextSize(20);

				}
				textforlevel.setText(value);
				textforlevel.setTypeface(typeface);
			} else if (position < unlockedLevel) {

				imageimg.setPressed(false);
				String value = String.valueOf(position + 1);
				if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
					if (Integer.valueOf(value) <= 99)
						textforlevel.setTextSize(50);
					else if (Integer.valueOf(value) > 99
							&& Integer.valueOf(value) <= 999)
						textforlevel.setTextSize(45);
					else
						textforlevel.setTextSize(40);
				}
				else {
					if (Integer.valueOf(value) <= 99)
						textforlevel.setTextSize(30);

					else if (Integer.valueOf(value) > 99
							&& Integer.valueOf(value) <= 999)
						textforlevel.setTextSize(25);
					else
						textforlevel.setTextSize(20);

				}
				textforlevel.setText(value);
				textforlevel.setTypeface(typeface);

			} else {
				lockimg.setImageResource(lockIcons[1]);
			}
		}

		return convertview;
	}
}
