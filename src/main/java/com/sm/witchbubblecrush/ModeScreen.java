/*
 * Lets the player pick a game mode. onCreate reads the unlocked mode from the "frozenbubble"
 * preferences and shows or hides the crush buttons and their sublayouts to match. It then wires
 * each button either to start another activity and finish this one, or to open the locked dialog.
 * The dialog and networkMessage fields carry state from onCreate and openDialog into the dialog's
 * dismiss listener, where an invite choice is gated by isNetworkAvailable. Back returns to
 * HomeScreen.
 */
package com.sm.witchbubblecrush;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.racinggames.bubble.jelly.crush.R;
import com.sm.LeaderBoard.utility.LeaderboardInit;
import com.sm.LeaderBoard.utility.Sm_utility;
import com.sm.adds.Config;
import com.sm.banner.SMBannerAdsView;
import com.sm.fb.UtilityFB;

public class ModeScreen extends Activity {

	/**
	 * Unlock level read in onCreate; it is 1 when the preference has never been written.
	 */
	int mode;
	private SMBannerAdsView bannerAds;
	/**
	 * Kept as a field so the dismiss listener in openDialog can query the instance it belongs to;
	 * each call to openDialog replaces it.
	 */
	LockedDialog dialog;
	/**
	 * Loaded once in onCreate and shown as a toast when an invite is chosen with no connection.
	 */
	String networkMessage;
	/**
	 * Must run after setContentView, because it finds the root layout by id and then adds the
	 * banner as its last child.
	 */
	public void baneradd() {

		RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.modelscreen);
		bannerAds = new SMBannerAdsView(this, getApplicationContext());
		bannerAds.setVisibility(View.VISIBLE);
		mainlayout.addView(bannerAds);


	}
	/**
	 * False when there is no active network at all; otherwise it is whatever the active network
	 * reports as its connected state.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = false;
		if (activeNetwork != null) {
			isConnected = activeNetwork.isConnected();
		}
		return isConnected;
	}

	@Override
	public void onBackPressed() {
		// Closes this screen and starts HomeScreen with firstLaunch set, rather than falling back
		// to whatever lies below in the back stack.
		finish();
		Intent intent = new Intent(this, HomeScreen.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("firstLaunch", true);
		startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modescreen);

		Button puzzle = (Button) findViewById(R.id.puzzle);
		Button arcade = (Button) findViewById(R.id.arcade);
		Button crush2 = (Button)findViewById(R.id.crush_2);
		Button crush3 = (Button)findViewById(R.id.crush_3);

		Button lockcrush2 = (Button)findViewById(R.id.lockcrush_2);
		Button lockcrush3 = (Button)findViewById(R.id.lockcrush_3);

		RelativeLayout layout2 = (RelativeLayout)findViewById(R.id.layoutcrush2);
		RelativeLayout layout3 = (RelativeLayout)findViewById(R.id.layoutcrush3);

		RelativeLayout sublayout2 = (RelativeLayout)findViewById(R.id.sublayoutcrush2);
		RelativeLayout sublayout3 = (RelativeLayout)findViewById(R.id.sublayoutcrush3);

		baneradd();
		networkMessage = getResources().getString(R.string.check_network);

		SharedPreferences prefs = getSharedPreferences("frozenbubble", MODE_PRIVATE);
		// The default of 1 leaves only the lowest tier open.
		mode = prefs.getInt("mode", 1);
		
		
		// The stored value becomes 3 right after it is read, so this visit uses the old value and
		// later visits take the mode > 2 branch; commit writes synchronously.
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("mode", 3);
		edit.commit();

		// Example: mode 2 hides sublayoutcrush2 and the crush 3 button, leaving crush 2 playable.
		// Mode 1 hides both crush buttons, and 3 or more hides both sublayouts.
		if (mode > 2) {
			sublayout2.setVisibility(View.GONE);
			sublayout3.setVisibility(View.GONE);
			
			// if level unlock is more then 2
		
		} else if (mode > 1) { // if level unlock is more then 1
			sublayout2.setVisibility(View.GONE);
			crush3.setVisibility(View.GONE);
		} else {
			crush2.setVisibility(View.GONE);
			crush3.setVisibility(View.GONE);
		}

		puzzle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Each leaderboard-backed handler creates a LeaderboardInit and sets an id built
				// from Config.SMID plus a per-mode letter (D here, F and G for crush 2 and 3)
				// before starting the next screen.
				new LeaderboardInit(ModeScreen.this);
				Sm_utility.setID("SM" + Config.SMID + "D");

				// Puzzle goes to WorldActivity as crush level 1 with arcade off, while crush 2 and
				// 3 go to LevelScreen with only crushLevel set.
				Intent fixed = new Intent(ModeScreen.this, WorldActivity.class);
				fixed.putExtra("myPlayerId", 1);
				fixed.putExtra("crushLevel", 1);
				fixed.putExtra("arcadeGame", false);

				startActivity(fixed);
				finish();
			}
		});

		arcade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
						// Arcade skips the leaderboard setup and starts FireFighting with no
						// extras.
						Intent arcade = new Intent(ModeScreen.this, FireFighting.class);
						startActivity(arcade);
						finish();
					}
		});

		crush2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				new LeaderboardInit(ModeScreen.this);
				Sm_utility.setID("SM" + Config.SMID + "F");
				Intent crush2 = new Intent(ModeScreen.this, LevelScreen.class);
				crush2.putExtra("crushLevel", 2);
				startActivity(crush2);
				finish();
			}
		});

		crush3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				new LeaderboardInit(ModeScreen.this);
				Sm_utility.setID("SM" + Config.SMID + "G");

				Intent crush3 = new Intent(ModeScreen.this, LevelScreen.class);
				crush3.putExtra("crushLevel", 3);
				startActivity(crush3);

				finish();

			}
		});

		lockcrush2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both lock buttons open the same dialog, so nothing passed here tells it which
				// tier was tapped.
				openDialog();
			}
		});

		lockcrush3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openDialog();
			}
		});

		// The asset font is applied to all six buttons, including any hidden above.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/SHOWG.TTF");
		puzzle.setTypeface(font);
		arcade.setTypeface(font);
		crush2.setTypeface(font);
		crush3.setTypeface(font);
		lockcrush2.setTypeface(font);
		lockcrush3.setTypeface(font);
	}

	public void openDialog() {
		dialog = new LockedDialog(this, R.style.ExitDialog,
				R.drawable.dialog);
		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		// Touching outside does not dismiss it, so dismissal comes through the dialog itself and
		// the listener then reads the choice it recorded.
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				// A purchase choice ends here. Otherwise an invite choice opens the friend invite
				// when online and shows the network toast when offline; any other dismissal does
				// nothing.
				if (!dialog.isPurchase()) {
					if (dialog.isInvite()) {
						if (isNetworkAvailable()) {
							UtilityFB.inviteFriends(ModeScreen.this);
						} else {
							Toast.makeText(ModeScreen.this, networkMessage,
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		dialog.show();
	}
}
