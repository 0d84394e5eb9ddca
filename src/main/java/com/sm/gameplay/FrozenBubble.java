/*
 * Sets up one game. onCreate reads the intent extras into static fields and starts in-app billing
 * setup. It then builds the GameView, restores it after a recreation and may show a help dialog.
 * The lifecycle callbacks pass on to the GameView. Back goes to the arcade or level screen, and
 * showResult opens the win or lose screen with the same game's extras. The static getters read
 * preferences, which only onCreate sets, so they work only once a FrozenBubble has been created.
 */
package com.sm.gameplay;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.racinggames.bubble.jelly.crush.R;
import com.sbcone.inappbilling.utils.IabHelper;
import com.sbcone.inappbilling.utils.IabResult;
import com.sm.fullAds.FullAdsBridge;
import com.sm.witchbubblecrush.CompleateActivity;
import com.sm.witchbubblecrush.FireFighting;
import com.sm.witchbubblecrush.HelpScreen;
import com.sm.witchbubblecrush.HomeScreen;
import com.sm.witchbubblecrush.LevelScreen;
import com.sm.witchbubblecrush.LooseActivity;

/**
 * The game screen. A missing extra keeps the value of the last game, so next and retry replay
 * the same mode.
 */
public class FrozenBubble extends Activity {

	public static boolean arcadeGame;
	public static boolean arcadeGameforarcadeMode;
	public static int levelposition;
	public static boolean adsFromServer;
	public static IabHelper mHelper;
	// 2 in "targetMode": aim first, then shoot
	private static final int AIM_THEN_SHOOT = 2;
	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	private static SharedPreferences preferences;
	private static int crushLevel = 1;
	private static int pos;
	private static int playerId;
	GameView gameView;

	public static int getMode() {
		return preferences.getInt("gameMode", 0);
	}

	// the number of colours of arcade
	public static int getDifficulty() {
		return preferences.getInt("difficulty", 6);
	}

	public static boolean getAimThenShoot() {
		// Any other stored value, including the default 1, gives false.
		return preferences.getInt("targetMode", 1) == AIM_THEN_SHOOT;
	}

	public static boolean getCompressor() {
		return preferences.getBoolean("compressor", false);
	}

	public static void callFullAds(Activity activity) {
		if (HomeScreen.AdsEnabled) {
			new FullAdsBridge().showFullScreenAds(activity);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		preferences = getSharedPreferences("frozenbubble", MODE_PRIVATE);

		Intent intent = getIntent();
		arcadeGame = intent.getBooleanExtra("arcadeGame", arcadeGame);
		arcadeGameforarcadeMode = arcadeGame;
		// arcade is game mode 0
		crushLevel = arcadeGame ? 0 : intent.getIntExtra("crushLevel", crushLevel);
		// crushLevel is static too, so the 0 stored for arcade is also what a later launch without
		// a crushLevel extra gets.
		levelposition = intent.getIntExtra("levelposition", levelposition);
		pos = intent.getIntExtra("pos", pos);
		playerId = intent.getIntExtra("myPlayerId", playerId);

		// Replaced on every onCreate. Setup reports through a listener whose result is only
		// logged, so the game does not wait for it.
		mHelper = new IabHelper(this, BASE64_PUBLIC_KEY);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				Log.d("Tag", "IAP setup " + result.getMessage());
			}
		});

		gameView = new GameView(this, crushLevel, levelposition);
		// Non-null only when the system recreates the activity, and the GameView must exist before
		// its state can be restored.
		if (savedInstanceState != null) {
			gameView.restoreState(savedInstanceState);
		}
		setContentView(gameView);
		gameView.requestFocus();

		if (LevelScreen.showhelpscreen) {
			// help page of the mode; arcade gets the last one
			new HelpScreen(this, R.style.ExitDialog, levelposition, crushLevel).show();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The game state goes into the same Bundle that onCreate later hands to restoreState.
		gameView.saveState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		gameView.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		gameView.cleanUp();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (arcadeGame) {
			startActivity(new Intent(this, FireFighting.class));
		} else {
			Intent intent = new Intent(this, LevelScreen.class);
			intent.putExtra("crushLevel", crushLevel);
			intent.putExtra("pos", pos);
			startActivity(intent);
		}
		finish();
	}

	void showResult(boolean won) {
		Intent intent = new Intent(this, won ? CompleateActivity.class
				: LooseActivity.class);
		intent.putExtra("crushLevel", crushLevel);
		intent.putExtra("arcadeGame", arcadeGame);
		intent.putExtra("myPlayerId", playerId);
		intent.putExtra("pos", pos);
		startActivity(intent);
		// Finishing removes the game from the back stack, so back on the result screen does not
		// return to it.
		finish();
	}
}
