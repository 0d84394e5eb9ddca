/*
 * Opens the level-select grid for the mode given in the crushLevel extra, with a background and
 * saved unlock index for each mode. A tap on an open level starts the game. Modes 2 and 3 show one
 * fixed page of 500 levels. Mode 1 shows the page chosen by the pos extra and turns grid positions
 * into absolute indices.
 */
package com.sm.witchbubblecrush;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.racinggames.bubble.jelly.crush.R;
import com.sm.banner.SMBannerAdsView;
import com.sm.gameplay.FrozenBubble;

public class LevelScreen extends Activity {

	int levelBase, playerId;
	public static boolean showhelpscreen = true;
	RelativeLayout screenLayout;
	public static String caller = "";
	boolean arcadeGame;
	static int baseCount = 500;
	static int initialPos = 0;
	static boolean helpShown = false;
	int pos;
	int itemCount = 500;
	int crushLevel;

	/**
	 * Adds a banner as a new child of the root layout; it must run after setContentView, since
	 * findViewById needs the inflated layout.
	 */
	public void baneradd()
	{
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.levelscreen);
		SMBannerAdsView banner = new SMBannerAdsView(this, getApplicationContext());
		banner.setVisibility(View.VISIBLE);
		rl.addView(banner);
	}
	/**
	 * Modes 2 and 3 return to the mode picker and mode 1 to the world screen. Any other value
	 * starts nothing, but finish always runs.
	 */
	@Override
	public void onBackPressed() {

		if (crushLevel == 2 || crushLevel == 3) {
			Intent intent = new Intent(LevelScreen.this, ModeScreen.class);
			startActivity(intent);
		} else if (crushLevel == 1) {
			Intent intent = new Intent(LevelScreen.this, WorldActivity.class);
			startActivity(intent);
		}
		finish();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.levelscreen);

		final Intent intent = getIntent();

		// A missing extra gives 0, which matches no branch below, leaving the grid with no adapter
		// or click handler.
		crushLevel = intent.getIntExtra("crushLevel", 0);

		screenLayout = (RelativeLayout) findViewById(R.id.levelscreen);
		baneradd();
		
		SharedPreferences prefs2 = getSharedPreferences("frozenbubble",
				MODE_PRIVATE);
		prefs2.getBoolean("mode2isAppFirst", false);
		prefs2.getBoolean("mode1isAppFirst", false);
		prefs2.getBoolean("mode3isAppFirst", false);

		arcadeGame = intent.getBooleanExtra("arcadeGame", false);
		this.playerId = intent.getIntExtra("myPlayerId", 0);
		pos = intent.getIntExtra("pos", 0);
		if (crushLevel == 3) {
			screenLayout.setBackgroundResource(R.drawable.splash3);

			
			final int unlockedLevel = prefs2.getInt("UnlockLEvelcrush3", 0);
			System.out.println("skg" + unlockedLevel);
			GridView gridview = (GridView) findViewById(R.id.gridview);

			// Grid position equals the absolute level index, so the constructor without a page is
			// used; the selection then scrolls to the furthest open level.
			gridview.setAdapter(new ImageAdapter(this, itemCount, crushLevel));

			gridview.setSelection(unlockedLevel);

			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {

					// Taps beyond the unlock index do nothing. An open tap starts the game with
					// the index and mode, and finish removes this screen from the back stack.
					if (position <= unlockedLevel) {
						LevelScreen.showhelpscreen = true;

						Intent intent1 = new Intent(LevelScreen.this,
								FrozenBubble.class);
						intent1.putExtra("myPlayerId", playerId);
						intent1.putExtra("arcadeGame", arcadeGame);
						intent1.putExtra("levelposition", position);
						intent1.putExtra("crushLevel", 3);
						startActivity(intent1);
						finish();

					}
				}
			});

		} else if (crushLevel == 2) {
			screenLayout.setBackgroundResource(R.drawable.splash2);

			final int unlockedLevel = prefs2.getInt("UnlockLEvelcrush2", 0);
			System.out.println("skg" + unlockedLevel);
			GridView gridview = (GridView) findViewById(R.id.gridview);

			gridview.setAdapter(new ImageAdapter(this, itemCount, crushLevel));

			gridview.setSelection(unlockedLevel);

			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {

					if (position <= unlockedLevel) {
						LevelScreen.showhelpscreen = true;

						Intent intent1 = new Intent(LevelScreen.this,
								FrozenBubble.class);
						intent1.putExtra("myPlayerId", playerId);
						intent1.putExtra("arcadeGame", arcadeGame);
						intent1.putExtra("levelposition", position);
						intent1.putExtra("crushLevel", 2);
						startActivity(intent1);
						finish();

					}
				}
			});

		} else if (crushLevel == 1) {

			screenLayout.setBackgroundResource(R.drawable.splash);

			final int unlockedLevel = prefs2.getInt("UnlockLEvel", 0);
			System.out.println("skg" + unlockedLevel);

			// Each page starts at pos × 500; page 10 starts at 5000 with only 250 cells, ending at
			// level 5250.
			if (pos == 0)
				levelBase = 0;
			else if (pos == 1)
				levelBase = 500;
			else if (pos == 2)
				levelBase = 1000;
			else if (pos == 3)
				levelBase = 1500;
			else if (pos == 4)
				levelBase = 2000;
			else if (pos == 5)
				levelBase = 2500;
			else if (pos == 6)
				levelBase = 3000;
			else if (pos == 7)
				levelBase = 3500;
			else if (pos == 8)
				levelBase = 4000;
			else if (pos == 9)
				levelBase = 4500;
			else if (pos == 10) {
				levelBase = 5000;
				itemCount = 250;
			}

			GridView gridview = (GridView) findViewById(R.id.gridview);

			gridview.setAdapter(new ImageAdapter(this, itemCount, pos,
					crushLevel));

			// The selection is relative to the page. Example: pos 3 with unlock index 1620 gives
			// base 1500 and selection 120.
			gridview.setSelection(unlockedLevel - levelBase);

			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {

					// Example: base 1500 and position 130 give 1630, above 1620, so nothing
					// happens. The game receives the absolute index plus pos.
					if ((levelBase + position) <= unlockedLevel) {

						LevelScreen.showhelpscreen = true;

						Intent intent1 = new Intent(LevelScreen.this,
								FrozenBubble.class);
						intent1.putExtra("myPlayerId", playerId);
						intent1.putExtra("arcadeGame", arcadeGame);

						intent1.putExtra("levelposition", (levelBase + position));
						intent1.putExtra("pos", pos);
						intent1.putExtra("crushLevel", 1);
						startActivity(intent1);
						finish();

					}
				}
			});

		}

	}
}
