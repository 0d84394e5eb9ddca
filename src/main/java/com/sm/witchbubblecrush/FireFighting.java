/*
 * A portrait, full-screen difficulty menu with easy, medium and hard buttons and a banner ad added
 * at runtime. Each button prepares the leaderboard through Sm_utility with an ID ending E1, E2 or
 * E3. It also asks for the help screen and writes a colour count of 5, 7 or 8 to the
 * "frozenbubble" preferences. It then starts the FrozenBubble activity and closes this one.
 * Pressing back returns to ModeScreen instead.
 */
package com.sm.witchbubblecrush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.racinggames.bubble.jelly.crush.R;
import com.sm.LeaderBoard.utility.Sm_utility;
import com.sm.adds.Config;
import com.sm.banner.SMBannerAdsView;
import com.sm.gameplay.FrozenBubble;

public class FireFighting extends Activity{
	
	//Save Dificulty
	private void saveDifficulty(int i) {
	    // Only colorCount is set here, so the other eight values that savePreferences writes come
	    // from whatever a new Preferences holds.
	    Preferences p = new Preferences();
	        p.colorCount = i;
	        // Whoever reads these settings must use the same "frozenbubble" file.
	        savePreferences(p, getApplicationContext().getSharedPreferences("frozenbubble", Context.MODE_PRIVATE));
	    }

	    /**
	     * playerId travels under the "myPlayerId" key, and "arcadeGame" is always true. finish()
	     * means Back from the game does not come back here.
	     */
	    private void launchGame(int playerId, int steel, int ice, int rocket, boolean sequence) {
	        Intent i = new Intent(this, FrozenBubble.class);
	        
	        //Setting values to pass it to another activity
	        i.putExtra("myPlayerId", playerId);
	        i.putExtra("arcadeGame", true);    

	        startActivity(i);
	        finish();
	    }
	    /**
	     * Each Preferences field goes to a fixed key; for example colorCount is stored under
	     * "difficulty", difficulty under "gameMode" and speed under "targetMode".
	     */
	    private void savePreferences(Preferences prefs, SharedPreferences mPreferences) {
	        SharedPreferences.Editor ed = mPreferences.edit();
	        ed.putInt("collision",  prefs.startLives);
	        ed.putBoolean("compressor",  prefs.musicOff);
	        ed.putInt("difficulty", prefs.colorCount);
	        ed.putBoolean("dontRushMe",  prefs.soundOn);
	        ed.putBoolean("fullscreen", prefs.vibrateOn);
	        ed.putInt("gameMode", prefs.difficulty);
	        ed.putBoolean("musicOn",  prefs.notifyOn);
	        ed.putBoolean("soundOn", prefs.tutorialOn);
	        ed.putInt("targetMode", prefs.speed);
	                
	        // commit writes synchronously, so the values are stored before launchGame starts the
	        // next activity.
	        ed.commit();
	    }
	    public void  baneradd(){
		   // add runtime layout
			RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.firefighting);
			  
			// The banner is built in code and appended to the layout's root RelativeLayout instead
			// of being declared in XML.
			SMBannerAdsView mAdView =new SMBannerAdsView(FireFighting.this, getApplicationContext());
			mAdView.setVisibility(View.VISIBLE);
			mainLayout.addView(mAdView);
			 //finish creating runtime layout
	    }
	    @Override
		public void onBackPressed() {
		     // The default back handling finishes this activity; the ModeScreen launch after it
		     // makes back lead to the mode menu.
		     super.onBackPressed();
		     //StartActivity
		    	 Intent intent = new Intent(FireFighting.this,ModeScreen.class);
		    	 startActivity(intent);
			     finish();
			     
			 }
	    
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.firefighting);
			
			//setting full screen
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			          WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			
			// Must follow setContentView, since baneradd looks up R.id.firefighting in the
			// inflated layout.
			baneradd();
	    	 
	    	 final Button easy = (Button) findViewById(R.id.eazy);
	    		
	    	 easy.setOnClickListener(new View.OnClickListener() {
	    			
	    			@Override
	    			public void onClick(View v) {
	    				// start activity
	    				Sm_utility.IntSecondLeaderBoard();
	    				// The leaderboard ID is "SM" plus Config.SMID plus a suffix: E1 here, E2
	    				// for medium and E3 for hard.
	    				Sm_utility.setID("SM"+Config.SMID+"E1");
	    				// Set to true before each launch, so the help screen is requested again
	    				// for every new game started from this menu.
	    				LevelScreen.showhelpscreen=true;
	    				// Difficulty is the colour count alone: easy stores 5, medium 7 and hard
	    				// 8, while all three call launchGame with the same arguments.
	    				saveDifficulty(5);
	    		        launchGame(1, 1, 1, 0, true);
	    				
	    			}
	    		});
	    	 final Button medium = (Button) findViewById(R.id.medium);
	    		
	    	 medium.setOnClickListener(new View.OnClickListener() {
	    			
	    			@Override
	    			public void onClick(View v) {
	    				// start activity
	    				Sm_utility.IntSecondLeaderBoard();
	    				Sm_utility.setID("SM"+Config.SMID+"E2");
	    				LevelScreen.showhelpscreen=true;
	    				saveDifficulty(7);
	    		        launchGame(1, 1, 1, 0, true);
	    			}
	    		});
	    	 final Button hard = (Button) findViewById(R.id.hard);
	    		
	    	 hard.setOnClickListener(new View.OnClickListener() {
	    			
	    			@Override
	    			public void onClick(View v) {
	    				// start activity
	    				Sm_utility.IntSecondLeaderBoard();
	    				Sm_utility.setID("SM"+Config.SMID+"E3");
	    				LevelScreen.showhelpscreen=true;
	    				saveDifficulty(8);
	    		        launchGame(1, 1, 1, 0, true);
	    			}
	    		});
	    	 
	    	 Typeface face = Typeface.createFromAsset(getAssets(), "fonts/SHOWG.TTF");
	    	 easy.setTypeface(face);
	    	 medium.setTypeface(face);
	    	 hard.setTypeface(face);
	    	 
		}
}
