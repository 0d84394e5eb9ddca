/*
 * Shows the world list. It reads the arcadeGame and myPlayerId extras, seeds the unlock level on
 * first run and lists 11 rows through WorldAdapter. Tapping an unlocked row starts LevelScreen
 * with the same extras plus crushLevel 1 and the row position, then finishes this screen. Back
 * starts ModeScreen instead.
 */
package com.sm.witchbubblecrush;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.racinggames.bubble.jelly.crush.R;
import com.sm.banner.SMBannerAdsView;

public class WorldActivity extends Activity {

	boolean arcadeGame;
	int myPlayerId;

	public void baneradd() {
		RelativeLayout rl= (RelativeLayout)findViewById(R.id.puzzelmode);
		SMBannerAdsView newsv = new SMBannerAdsView(this,getApplicationContext());
		newsv.setVisibility(View.VISIBLE);
		rl.addView(newsv);
	}
	@Override
	public void onBackPressed() {
		// The default back handling runs first, then ModeScreen is started with crushLevel 1 and
		// this activity is finished.
		super.onBackPressed();
		Intent main = new Intent(this, ModeScreen.class);
		main.putExtra("crushLevel", 1);		
		startActivity(main);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.worldactivity);

		Intent givenIntent = getIntent();		
		arcadeGame = givenIntent.getBooleanExtra("arcadeGame", false);
		myPlayerId = givenIntent.getIntExtra("myPlayerId", 0);


		TextView headline1 = (TextView) findViewById(R.id.headline);
		Typeface tf1 = Typeface.createFromAsset(this.getAssets(), "fonts/SHOWG.TTF");
		headline1.setTypeface(tf1);
		
		// The file and key names must match WorldAdapter exactly, including the "LEvel" spelling.
		SharedPreferences prefs =this.getSharedPreferences("frozenbubble", MODE_PRIVATE);
		baneradd();
		// Runs while isAppFirst is false or absent. commit writes synchronously, so the read below
		// already sees the seeded 10.
		if(prefs.getBoolean("isAppFirst", false)==false)
		{
			SharedPreferences.Editor worldEditor = prefs.edit();
			worldEditor.putInt("worldUnlockLEvel", 10);
			worldEditor.putBoolean("isAppFirst", true);
			worldEditor.commit();
		}
		// Read once and captured by the listener, unlike WorldAdapter, which rereads it for every
		// row. With the seeded 10 and rows at positions 0 to 10, every row passes the check.
		final int unlockedLevel = prefs.getInt("worldUnlockLEvel", 0);
		ListView listView1 = (ListView) findViewById(R.id.list);
		listView1.setAdapter(new WorldAdapter(this ,11));
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent,View view,int pos,long id)
			{	
				// The row equal to the unlock level is allowed, so an unlock level of 3 opens
				// positions 0 to 3, and taps on later rows do nothing.
				if(pos <= unlockedLevel)
				{				
					Intent levelIntent = new Intent(WorldActivity.this, LevelScreen.class);
					levelIntent.putExtra("myPlayerId", myPlayerId);
					levelIntent.putExtra("arcadeGame", arcadeGame);
					levelIntent.putExtra("crushLevel", 1);
					levelIntent.putExtra("pos",pos);	
					startActivity(levelIntent);
					WorldActivity.this.finish();
				}			
			}
		});
		
	}

}
