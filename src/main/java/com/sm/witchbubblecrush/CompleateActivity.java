/*
 * Shows the level-complete screen after a puzzle level is won, themed by one of three modes passed
 * in the "crushLevel" extra. onCreate reads the finished level and score from static FrozenGame
 * fields and advances per-mode unlock and world counters in the "frozenbubble" preferences. It
 * then records the score in a local DatabaseHandler and posts it through Sm_utility when a network
 * is up, holding it in static fields when offline. Only after that does it build the themed views,
 * wire the buttons, start the entry animations and add ads. The buttons lead to the next level, a
 * replay, home, the leaderboard, more apps or a score share through UtilityFB, while a static
 * Timer ticks a banner task between onResume and onPause.
 */
package com.sm.witchbubblecrush;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.racinggames.bubble.jelly.crush.R;
import com.sensiblemobiles.moreapps.MoreAppsListView;
import com.sm.LeaderBoard.Activities.LeaderBoard;
import com.sm.LeaderBoard.utility.Sm_utility;
import com.sm.adds.Config;
import com.sm.analytics.Analytics;
import com.sm.banner.SMBannerAdsView;
import com.sm.fb.UtilityFB;
import com.sm.gameplay.FrozenBubble;
import com.sm.gameplay.FrozenGame;
import com.sm.managemoves.MovePoolController;

import java.util.Timer;
import java.util.TimerTask;

public class CompleateActivity extends Activity implements View.OnClickListener {

	/**
	 * Added to position in every "pos" extra this screen sends; onCreate sets it only when a world
	 * boundary is crossed, otherwise it stays 0.
	 */
	int worldPosition;
	boolean arcadeGame;
	int playerId;
	LinearLayout homeButtonLayout, replayButtonLayout, nextButtonLayout;
	DatabaseHandler levelDatabase;
	ImageView appImage;
	TextView appNameView, appDescView;
	RelativeLayout mainCompleteLayout, adViewLayout;
	FacebookDialog facebookDialog;
	String profileId, gameName, networkMessage;
	/**
	 * Mode from the launching intent, 0 when the extra is absent; values other than 2 and 3 take
	 * the mode-1 styling in onCreate and initViews.
	 */
	int crushLevel;
	RelativeLayout completeDialogLayout;
	RelativeLayout optionsButtonContainer;
	SMBannerAdsView bannerAdsView;
	private int worldCheckLevel;
	private ViewGroup optionsContainer;
	Button homeButton;
	private ViewGroup leaderboardContainer;
	private ViewGroup scoreTextContainer;
	private ViewGroup exitTextContainer;
	private boolean animationsStarted;
	private ViewGroup mainCompleteContainer;
	private ViewGroup rewardContainer;
	Button retryButton;
	Button nextButton;
	Button moreGamesButton;
	Button shareButton;
	ImageView leaderboardButton;
	ImageView exitTextImage;
	TextView scoreView;
	TextView highScoreView;
	TextView forScoreView, forBestScoreView;
	TextView levelView;
	TextView completeView;
	TextView scoreCaption;
	TextView bestScoreCaption;
	TextView moreGamesLabel;
	public ProgressDialog progressDialog;
	int bestShots;
	String bestShotsText;
	int score;
	String scoreText;
	DatabaseHandler highScoreDatabase;
	HighscoreDO highScore;
	int unlockedLevel;
	String userName;
	int position;
	int worldIndex;

	/**
	 * Set to the current instance in onCreate so other classes can reach the live screen.
	 */
	public static CompleateActivity compleateActivity;
	/**
	 * The three offline fields are static so a score kept while offline survives into a later
	 * instance of this screen, where it is sent once a network is available in the same mode.
	 */
	private static int offlineScore;
	private static int offlineLevel;
	private static int offlineMode;
	private static int spareCounter = 0;
	/**
	 * Static, so it counts slideUpDown runs across instances: it climbs 0 to 10 and the next run
	 * resets it and blinks the more-games button, so the blink comes on the 11th, 22nd and later
	 * runs.
	 */
	private static int animationCounter;
	/**
	 * Filled from Settings.Secure in onCreate and sent with every Analytics event.
	 */
	public static String android_id = null;
	/**
	 * Set when a new best score could not be posted for lack of a network; cleared once the held
	 * offline score is posted.
	 */
	private static boolean pendingScoreSave;

	/*
	 * Constants for more apps
	 */
	public static int addHeight = 75;
	int defaultHeight = 150;
	/**
	 * Both values go to MoreAppsListView as extras; the category list is already URL-encoded, with
	 * %20 standing for spaces.
	 */
	public static String moreAppId = "YOUR_MORE_APP_ID";
	public static String moreAppcategory = "Casual,Puzzle,Entertainment,Adventure,Action,Brain%20&%20Puzzle";

	/*
	 * Varibles For Banner Section
	 */

	private static Timer bannerTimer;
	public static WebView bottamAdd;
	public static int currIndex = 0;

	/**
	 * NEW_TASK is added so the list starts as its own task; the count is passed as the string
	 * "100", not an int.
	 */
	private void startMoreApps(Activity activity) {
		Intent intent = new Intent(activity, MoreAppsListView.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("cat", moreAppcategory);
		intent.putExtra("id", moreAppId);
		intent.putExtra("count", "100");
		activity.startActivity(intent);
	}

	/*
	 * Banner Rotating Task
	 */
	class BannerRotationTask extends TimerTask {

		@Override
		public void run() {
			// TimerTask.run executes on the Timer's background thread, so the banner change and
			// index bump are posted to the UI thread where views may be touched.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ChangeBanner();
					// Advanced after each change so ChangeBanner can pick the next banner on the
					// following tick.
					currIndex++; // keeps track of the rotation index
				}
			});
		}
	}

	/**
	 * Guarded by null so repeated onResume calls do not stack several timers on the shared static
	 * field.
	 */
	private void startBannerTimer() {
		if (bannerTimer == null) {
			bannerTimer = new Timer();
			// First tick after 1 second, then one every 5 seconds until cancelled.
			bannerTimer.schedule(new BannerRotationTask(), 1000, 5000);
		}
	}

	/**
	 * Cancelled and nulled together, because a cancelled java.util.Timer cannot schedule again and
	 * the next onResume must create a fresh one.
	 */
	private void stopBannerTimer() {
		System.out.println("call logo");
		if (bannerTimer != null) {
			bannerTimer.cancel();
			bannerTimer = null;
		}
	}

	public void ChangeBanner() {
	}

	/**
	 * Show facebook dialog
	 */

	private void showFacebookDialog() {

		// Builds a centred, untitled dialog that cannot be dismissed by an outside touch; the
		// score share happens only on dismissal and only if the dialog reports isExit.
		facebookDialog = new FacebookDialog(CompleateActivity.this,
				R.style.ExitDialog, R.drawable.dialog);
		Window window = facebookDialog.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		facebookDialog.setCanceledOnTouchOutside(false);
		facebookDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		facebookDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Same share flow as the share button: post the score and story when a
						// profile id is stored, start the login activity when it is null, and show
						// a toast when offline.
						if (facebookDialog.isExit()) {
							if(isNetworkAvailable()){
							
								if (profileId != null) {
									UtilityFB
											.PostScore(FrozenGame.level,
													CompleateActivity.this);
									UtilityFB
											.callCustomStory(
													FrozenGame.level,
													CompleateActivity.this,
													gameName);
								} else {
									UtilityFB
											.startLoginActivity(
													CompleateActivity.this,
													FrozenGame.level, true, gameName);
								}}else{
									Toast.makeText(CompleateActivity.this,
											networkMessage,
											Toast.LENGTH_SHORT).show();
								}
						}
					}
				});

		facebookDialog.show();
	}

	/**
	 * Init Views
	 */
	void initViews() {
		// Each mode picks its panel, text colour and options row; the row is the "loose" layout at
		// the mode's last level (5250 for mode 1, 500 for modes 2 and 3) and the "complete" layout
		// below it, the same thresholds onCreate and setClickListeners use.
		optionsButtonContainer = (RelativeLayout) findViewById(R.id.linforbutton);

		mainCompleteLayout = (RelativeLayout) findViewById(R.id.maincomplete);
		levelView = (TextView) findViewById(R.id.level);
		completeView = (TextView) findViewById(R.id.compleate);
		forScoreView = (TextView) findViewById(R.id.forscore);
		forBestScoreView = (TextView) findViewById(R.id.forbestscore);

		if (crushLevel == 2) {
			mainCompleteLayout.setBackgroundResource(R.drawable.panel2);
			levelView.setTextColor(getResources().getColor(R.color.crush2));
			completeView.setTextColor(getResources().getColor(R.color.crush2));
			forScoreView.setTextColor(getResources().getColor(R.color.crush2));
			forBestScoreView.setTextColor(getResources().getColor(
					R.color.crush2));

			// Cleared before inflating so only one options row ends up in the container.
			optionsButtonContainer.removeAllViews();
			if (FrozenGame.level >= 500) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View rowView = inflater.inflate(
						R.layout.loose_options_button2, null);
				optionsButtonContainer.addView(rowView);
			} else {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View rowView = inflater.inflate(
						R.layout.complete_options_button2, null);
				optionsButtonContainer.addView(rowView);
			}

		} else if (crushLevel == 3) {
			mainCompleteLayout.setBackgroundResource(R.drawable.panel3);
			levelView.setTextColor(getResources().getColor(R.color.crush3));
			completeView.setTextColor(getResources().getColor(R.color.crush3));
			forScoreView.setTextColor(getResources().getColor(R.color.crush3));
			forBestScoreView.setTextColor(getResources().getColor(
					R.color.crush3));

			optionsButtonContainer.removeAllViews();

			if (FrozenGame.level >= 500) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View rowView = inflater.inflate(
						R.layout.loose_options_button3, null);
				optionsButtonContainer.addView(rowView);
			} else {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View rowView = inflater.inflate(
						R.layout.complete_options_button3, null);
				optionsButtonContainer.addView(rowView);
			}

		} else {
			mainCompleteLayout.setBackgroundResource(R.drawable.panel);
			levelView.setTextColor(getResources().getColor(R.color.crush));
			completeView.setTextColor(getResources().getColor(R.color.crush));
			forScoreView.setTextColor(getResources().getColor(R.color.crush));
			forBestScoreView.setTextColor(getResources().getColor(R.color.crush));

			optionsButtonContainer.removeAllViews();
			if (FrozenGame.level >= 5250) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View rowView = inflater.inflate(
						R.layout.loose_options_button1, null);
				optionsButtonContainer.addView(rowView);
			} else {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View rowView = inflater.inflate(
						R.layout.complete_options_button1, null);
				optionsButtonContainer.addView(rowView);
			}
		}

		// These lookups run after the row is inflated, so any of these ids that live inside that
		// row resolve to the newly added views.
		homeButton = (Button) findViewById(R.id.home_button);
		retryButton = (Button) findViewById(R.id.retry);
		exitTextImage = (ImageView) findViewById(R.id.exit_text);
		moreGamesButton = (Button) findViewById(R.id.moregames);
		shareButton = (Button) findViewById(R.id.shareonfb);
		scoreView = (TextView) findViewById(R.id.score);
		highScoreView = (TextView) findViewById(R.id.highscore);
		nextButton = (Button) findViewById(R.id.next);
		leaderboardButton = (ImageView) findViewById(R.id.leaderboardbutton);

		// score and bestShots are set in onCreate before initViews runs, so these texts show the
		// final values, including a just-updated best.
		bestShotsText = String.valueOf(bestShots);
		scoreText = String.valueOf(score);
		scoreView.setText(scoreText);
		highScoreView.setText(bestShotsText);

		// These ids are the same as forScoreView, forBestScoreView and moreGamesButton, so the
		// captions refer to views already found.
		scoreCaption = (TextView) findViewById(R.id.forscore);
		bestScoreCaption = (TextView) findViewById(R.id.forbestscore);
		moreGamesLabel = (TextView) findViewById(R.id.moregames);

		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/SHOWG.TTF");
		levelView.setTypeface(typeface);
		completeView.setTypeface(typeface);
		moreGamesLabel.setTypeface(typeface);

		scoreCaption.setTypeface(typeface);
		bestScoreCaption.setTypeface(typeface);
		scoreView.setTypeface(typeface);
		highScoreView.setTypeface(typeface);

		// The layout's ad area is hidden; banners are added separately by baneradd.
		adViewLayout = (RelativeLayout) findViewById(R.id.wv_adview);
		adViewLayout.setVisibility(View.GONE);

	}

	/**
	 * Set Click Listeners
	 */
	void setClickListeners() {

		// Next gets a listener only below the mode's last level; at the last level onCreate also
		// hides its layout, and for any mode other than 1, 2 or 3 it gets no listener.
		homeButton.setOnClickListener(this);
		if (crushLevel == 1) {
			if (FrozenGame.level < 5250) {
				nextButton.setOnClickListener(this);
			}
		} else if (crushLevel == 2) {
			if (FrozenGame.level < 500) {
				nextButton.setOnClickListener(this);
			}
		} else if (crushLevel == 3) {
			if (FrozenGame.level < 500) {
				nextButton.setOnClickListener(this);
			}
		}

		retryButton.setOnClickListener(this);
		leaderboardButton.setOnClickListener(this);
		moreGamesButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

	}

	/**
	 * Adds a new banner view to the dialog root on each call; onCreate calls it once at the end.
	 */
	public void baneradd() {
		RelativeLayout dialogLayout = (RelativeLayout) findViewById(R.id.completedialog);
		bannerAdsView = new SMBannerAdsView(CompleateActivity.this,
				getApplicationContext());
		bannerAdsView.setVisibility(View.VISIBLE);
		dialogLayout.addView(bannerAdsView);
	}

	/**
	 * Check for network connection
	 * 
	 * @return boolean
	 */
	public boolean isNetworkAvailable() {
		// Returns false when there is no active network as well as when the active one is not
		// connected.
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null
				&& activeNetwork.isConnected();
		return isConnected;
	}

	/**
	 * Both branches build the same intent: LevelScreen opens at position + worldPosition, for
	 * example pos 2 with worldPosition 1 sends 3, and this screen then finishes.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		Intent returnIntent;
			
			if (crushLevel == 2 || crushLevel == 3) {
				returnIntent = new Intent(this, LevelScreen.class);
				returnIntent.putExtra("pos", position + worldPosition);
				returnIntent.putExtra("startLevelScreen", true);
				returnIntent.putExtra("crushLevel", crushLevel);
				startActivity(returnIntent);
			} else {
				// Start Main Level Activity
				returnIntent = new Intent(this, LevelScreen.class);
				returnIntent.putExtra("pos", position + worldPosition);
				returnIntent.putExtra("startLevelScreen", true);
				returnIntent.putExtra("crushLevel", crushLevel);
				startActivity(returnIntent);

		}
		finish();
	}


	/**
	 * call when onclick
	 * 
	 */
	@Override
	public void onClick(View view) {
		// Navigation cases finish this screen; leaderboard, more games and share leave it open
		// under the launched activity.
		Intent intent;
		switch (view.getId()) {
		// Flags LooseActivity.booleanhome and opens HomeScreen as a new task with firstLaunch set.
		case R.id.home_button:
			homeButtonLayout.setPressed(true);
			LooseActivity.booleanhome = true;
			finish();
			intent = new Intent(CompleateActivity.this, HomeScreen.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("firstLaunch", true);
			startActivity(intent);
			break;

		// The next level is FrozenBubble.levelposition plus one, e.g. 7 becomes 8, launched with
		// caller "LooseActivity".
		case R.id.next:
			Analytics.sendEvent("Next_puzzle",
					"Level-" + String.valueOf(FrozenGame.level), "puzzle", "SM"
							+ Config.SMID, android_id);

			nextButtonLayout.setPressed(true);
			int levelPosition = FrozenBubble.levelposition;
			levelPosition++;

			intent = new Intent(this, FrozenBubble.class);
			intent.putExtra("caller", "LooseActivity");
			intent.putExtra("pos", position + worldPosition);
			intent.putExtra("levelposition", levelPosition);
			startActivity(intent);
			finish();
			break;

		// Relaunches FrozenBubble at the unchanged levelposition after clearing
		// LevelScreen.showhelpscreen.
		case R.id.retry:
			Analytics.sendEvent("Replay_puzzle",
					"Level-" + String.valueOf(FrozenGame.level), "puzzle", "SM"
							+ Config.SMID, android_id);
			replayButtonLayout.setPressed(true);
			LevelScreen.showhelpscreen = false;
			intent = new Intent(this, FrozenBubble.class);
			intent.putExtra("levelposition", FrozenBubble.levelposition);
			intent.putExtra("pos", position + worldPosition);
			intent.putExtra("caller", "LooseActivity");
			startActivity(intent);
			finish();
			break;

		case R.id.leaderboardbutton:
			Analytics.sendEvent("leaderboard_puzzle", "leaderboard", "puzzle",
					"SM" + Config.SMID, android_id);

			// The network check and toast are posted to the UI thread; onClick already runs there,
			// so the Runnable executes at once.
			runOnUiThread(new Runnable() {
				public void run() {
					if (isNetworkAvailable()) {
						startLeaderBoard();
					} else {
						Toast.makeText(CompleateActivity.this, networkMessage,
								Toast.LENGTH_SHORT).show();
					}
				}

			});
			break;

		case R.id.moregames:
			Analytics.sendEvent("moregames_puzzle", "moregames", "puzzle", "SM"
					+ Config.SMID, android_id);
			if (isNetworkAvailable()) {
				startMoreApps(CompleateActivity.this);
			} else {
				Toast.makeText(CompleateActivity.this, networkMessage,
						Toast.LENGTH_SHORT).show();
			}
			break;

		// A null profileId means no stored login, so the login activity is started with the level
		// and game name instead of posting.
		case R.id.shareonfb:
			if (isNetworkAvailable()) {
				if (profileId != null) {
					UtilityFB.PostScore(FrozenGame.level,
							CompleateActivity.this);
					UtilityFB.callCustomStory(FrozenGame.level,
							CompleateActivity.this, gameName);
				} else {
					UtilityFB.startLoginActivity(CompleateActivity.this,
							FrozenGame.level, true, gameName);
				}
			} else {
				Toast.makeText(CompleateActivity.this, networkMessage,
						Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compleate_dialog);

		completeDialogLayout = (RelativeLayout) findViewById(R.id.completedialog);
		homeButtonLayout = (LinearLayout) findViewById(R.id.linforbuttonhome);
		replayButtonLayout = (LinearLayout) findViewById(R.id.linforbuttonreplay);
		nextButtonLayout = (LinearLayout) findViewById(R.id.linforbuttonnext);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		networkMessage = this.getResources().getString(R.string.check_network);
		// profileId comes from the "profile" preferences and is null until a login has stored one.
		SharedPreferences profilePrefs = getSharedPreferences("profile", Context.MODE_PRIVATE);
		profileId = profilePrefs.getString("profileId", null);
		compleateActivity = this;
		appImage = (ImageView) findViewById(R.id.appimage);
		appDescView = (TextView) findViewById(R.id.appdesc);
		appNameView = (TextView) findViewById(R.id.appname);
		Intent intent = getIntent();
		// Missing extra yields 0, which the background choice below treats like mode 1.
		crushLevel = intent.getIntExtra("crushLevel", 0);
		if (crushLevel == 1) {
			completeDialogLayout.setBackgroundResource(R.drawable.splash);
		} else if (crushLevel == 2) {
			completeDialogLayout.setBackgroundResource(R.drawable.splash2);
		} else if (crushLevel == 3) {
			completeDialogLayout.setBackgroundResource(R.drawable.splash3);
		} else {
			completeDialogLayout.setBackgroundResource(R.drawable.splash);
		}

		highScoreDatabase = new DatabaseHandler(this, crushLevel);

		android_id = android.provider.Settings.Secure.getString(
				this.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);

		arcadeGame = intent.getBooleanExtra("arcadeGame", false);
		playerId = intent.getIntExtra("myPlayerId", 0);
		position = intent.getIntExtra("pos", 0);
		// Each mode keeps its own unlock and world keys, with suffixes crush2 and crush3, but all
		// three share "positionforworld" and "mode".
		SharedPreferences preferences = getSharedPreferences("frozenbubble", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		if (crushLevel == 1) {
			gameName = getResources().getString(R.string.puzzle);
			// unlockedLevel keeps the value read here even after the write below; later checks
			// compare this old value with level - 1.
			unlockedLevel = preferences.getInt("UnlockLEvel", 0);
			// Stored unlock equal to level - 1 means the newest level was just beaten: stored 7
			// and level 8 writes 8; replaying an earlier level changes nothing.
			if (unlockedLevel == FrozenGame.level - 1) {
				editor.putInt("UnlockLEvel", FrozenGame.level);
				editor.commit();
			}

			// The threshold starts at 499 and rises by 500 each time the old unlock value equals
			// it, e.g. stored unlock 499 moves it to 999 and worldIndex from 0 to 1, which becomes
			// worldPosition.
			worldCheckLevel = preferences.getInt("kforworldcheck", 499);
			worldIndex = preferences.getInt("positionforworld", 0);
			int worldUnlockLevel = preferences.getInt("worldUnlockLEvel", 0);

			if (unlockedLevel == worldCheckLevel) {
				worldCheckLevel += 500;
				worldUnlockLevel += 1;
				worldIndex += 1;
				worldPosition = worldIndex;
				editor.putInt("worldUnlockLEvel", worldUnlockLevel);
				editor.putInt("kforworldcheck", worldCheckLevel);
				editor.putInt("positionforworld", worldIndex);
				editor.commit();
			}

			// Reaching level 5250 writes mode 2 and hides the next button, since mode 1 has no
			// further level.
			if (FrozenGame.level >= 5250) {
				editor.putInt("mode", 2);
				editor.commit();
				nextButtonLayout.setVisibility(View.GONE);
			}

		} else if (crushLevel == 2) {

			gameName = getResources().getString(R.string.puzzle_soda2);
			unlockedLevel = preferences.getInt("UnlockLEvelcrush2", 0);

			// Called on every completion in this mode, whatever the level, before the unlock
			// check.
			MovePoolController.addMovesinPool(this, 2);

			if (unlockedLevel == FrozenGame.level - 1) {
				editor.putInt("UnlockLEvelcrush2", FrozenGame.level);
				editor.commit();
			}
			if (FrozenGame.level >= 500) {
				editor.putInt("mode", 3);
				editor.commit();
				nextButtonLayout.setVisibility(View.GONE);
			}

			worldCheckLevel = preferences.getInt("kforworldcheckcrush2", 499);
			worldIndex = preferences.getInt("positionforworld", 0);
			int worldUnlockLevel2 = preferences.getInt("worldUnlockLEvelcrush2",
					0);

			if (unlockedLevel == worldCheckLevel) {
				worldCheckLevel += 500;
				worldUnlockLevel2 += 1;
				worldIndex += 1;
				worldPosition = worldIndex;
				editor.putInt("worldUnlockLEvelcrush2", worldUnlockLevel2);
				editor.putInt("kforworldcheckcrush2", worldCheckLevel);
				editor.putInt("positionforworld", worldIndex);
				editor.commit();
			}

		} else if (crushLevel == 3) {

			gameName = getResources().getString(R.string.puzzle_soda3);
			unlockedLevel = preferences.getInt("UnlockLEvelcrush3", 0);

			MovePoolController.addMovesinPool(this, 2);
			if (unlockedLevel == FrozenGame.level - 1) {
				editor.putInt("UnlockLEvelcrush3", FrozenGame.level);
				editor.commit();
			}
			// Mode 3 hides next at level 500 but writes no "mode" value.
			if (FrozenGame.level >= 500) {
				nextButtonLayout.setVisibility(View.GONE);
			}

			worldCheckLevel = preferences.getInt("kforworldcheckcrush3", 499);
			worldIndex = preferences.getInt("positionforworld", 0);
			int worldUnlockLevel3 = preferences.getInt("worldUnlockLEvelcrush3",
					0);

			if (unlockedLevel == worldCheckLevel) {
				worldCheckLevel += 500;
				worldUnlockLevel3 += 1;
				worldIndex += 1;
				worldPosition = worldIndex;
				editor.putInt("worldUnlockLEvelcrush3", worldUnlockLevel3);
				editor.putInt("kforworldcheckcrush3", worldCheckLevel);
				editor.putInt("positionforworld", worldIndex);
				editor.commit();
			}

		}

		// userName is null until the "myData" preferences hold one, and is sent as is with
		// saveScore.
		SharedPreferences userDataPreferences = getSharedPreferences("myData",
				Context.MODE_PRIVATE);
		userName = userDataPreferences.getString("userName", null);

		/*
		 * For HighScore
		 */
		highScore = new HighscoreDO();
		// Seeded with the player name; the branches below may replace this object with one named
		// "".
		highScore.setLevel(FrozenGame.level);
		highScore.setName(userName);
		score = FrozenGame.leveltextscore;

		// In non-arcade games the old unlock value picks the case: below level - 1 inserts a row;
		// equal to level - 1 inserts one only if the level has none yet, with a share prompt and
		// an online save; above it leaves the database alone.
		if (!(FrozenBubble.arcadeGame)) {
            if (unlockedLevel < FrozenGame.level - 1) {
                levelDatabase = new DatabaseHandler(this, crushLevel);
                highScore = new HighscoreDO();
                highScore.setLevel(FrozenGame.level);
                highScore.setName("");
                highScore.setShots(score);
                highScore.setStar(0);
                levelDatabase.insertAllHighScore(highScore);
            } else if (unlockedLevel == FrozenGame.level-1) {
            	 levelDatabase = new DatabaseHandler(this, crushLevel);
                 if(!levelDatabase.isLevelPeresent(FrozenGame.level)) 
                 {
                     // code for after unlock level when new game or puzzle
                     if (crushLevel == 1) {
                         // The share prompt appears only in mode 1, at levels 1, 25 and 50 and at
                         // every multiple of 100 such as 100 and 200.
                         if (FrozenGame.level == 1) {
                             showFacebookDialog();
                         } else if (FrozenGame.level == 25) {
                             showFacebookDialog();
                         } else if (FrozenGame.level == 50) {
                             showFacebookDialog();
                         } else if (FrozenGame.level % 100 == 0) {
                             showFacebookDialog();
                         }
                     }
                     levelDatabase = new DatabaseHandler(this, crushLevel);
                     highScore = new HighscoreDO();
                     highScore.setLevel(FrozenGame.level);
                     highScore.setName("");
                     highScore.setShots(score);
                     highScore.setStar(0);
                     levelDatabase.insertAllHighScore(highScore);
                     //First time playing 
                     if(isNetworkAvailable()){
                         // Saved on the first clear only when online; an offline first clear is
                         // not queued here.
                         Sm_utility.saveScore(userName, String.valueOf(score),String.valueOf(FrozenGame.level));
                     }
                 }
            }
         
		}

		int previousScore = highScoreDatabase.getHighScore()
				.get(FrozenGame.level - 1).getShots();

		/*
		 * Post and store the score when it beats the stored high score
		 */
		if (!(FrozenGame.level <= 0)) {
			// A better score is posted online or marked pending, then written into the local row,
			// so the best stored only increases.
			if (score > highScoreDatabase.getHighScore()
					.get(FrozenGame.level - 1).getShots()) {
				System.out.println("morgan" + highScoreDatabase.getHighScore()
						.get(FrozenGame.level - 1).getShots());
				if (isNetworkAvailable()) {
					// Save the scores
					Sm_utility.saveScore(userName, String.valueOf(score),
							String.valueOf(FrozenGame.level));
				} else {
					// Notify that score will be saved after internet
					// connectivity
					pendingScoreSave = true;
				}
				highScore.setShots(score); // update high score
				highScoreDatabase.updateHighScore(highScore, FrozenGame.level);
			}
		}

		// Read after the update so the displayed best includes this run.
		if (FrozenGame.level > 0) {
			bestShots = highScoreDatabase.getHighScore()
					.get(FrozenGame.level - 1).getShots();
		}

		// While offline, the stored best for this level and mode overwrites any earlier held
		// values, so only the latest offline level is kept.
		if (!(isNetworkAvailable())) {
			if (FrozenGame.level > 0) {
				offlineScore = highScoreDatabase.getHighScore()
						.get(FrozenGame.level - 1).getShots();
				offlineLevel = FrozenGame.level;
				offlineMode = crushLevel;
			}
		}
		// Means internet is available and offline score of this mode to save
		if ((isNetworkAvailable()) && (pendingScoreSave) && (offlineMode == crushLevel)) {
			Sm_utility.saveScore(userName, String.valueOf(offlineScore),
					String.valueOf(offlineLevel));
			pendingScoreSave = false;
		}

		initViews();
		setClickListeners();
		slideUpDown();

		// Banner height in pixels: small low-density screens use 38 dp, others 61 dp, e.g. density
		// 1.5 gives (int)(61 * 1.5) = 91.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float density = metrics.density;
		if (metrics.heightPixels <= 400 && density <= 1) {
			addHeight = (int) (38 * metrics.density);
		} else {
			addHeight = (int) (61 * metrics.density);
		}

		/*
		 * Add Full screen Ad Here
		 */
		FrozenBubble.callFullAds(this);

		/*
		 * Added Banner Ads Here
		 */
		baneradd();

	}

	/**
	 * Stopping here and starting in onResume keeps the rotation running only while the screen is
	 * visible.
	 */
	protected void onPause() {
		super.onPause();
		stopBannerTimer();
	}

	protected void onResume() {
		super.onResume();
		startBannerTimer();

	}

	/**
	 * Shared Animation objects start several views in step: left slides last 300 ms, the bottom
	 * slide 500 ms, and right slides keep their resource duration.
	 */
	public void slideUpDown() {

		if (!animationsStarted) {

			optionsContainer = (ViewGroup) findViewById(R.id.linforbutton);
			leaderboardContainer = (ViewGroup) findViewById(R.id.linforleaderboardbutton);
			scoreTextContainer = (ViewGroup) findViewById(R.id.linforscoretext);
			exitTextContainer = (ViewGroup) findViewById(R.id.linforexit_text);
			mainCompleteContainer = (ViewGroup) findViewById(R.id.maincomplete);
			Animation animationLeftSlide = AnimationUtils.loadAnimation(this,
					R.anim.move_in_left);
			Animation animationDownSlide = AnimationUtils.loadAnimation(this,
					R.anim.move_in_bottom);
			Animation animationRightSlide = AnimationUtils.loadAnimation(this,
					R.anim.move_in_right);
			Animation blinkAnimation = AnimationUtils.loadAnimation(this,
					R.anim.blink);
			animationLeftSlide.setDuration(300);
			animationDownSlide.setDuration(500);
			optionsContainer.startAnimation(animationDownSlide);
			leaderboardContainer.startAnimation(animationLeftSlide);
			scoreTextContainer.startAnimation(animationLeftSlide);
			exitTextContainer.startAnimation(animationRightSlide);
			mainCompleteContainer.startAnimation(animationRightSlide);

			rewardContainer = (ViewGroup) findViewById(R.id.rewardimagelayout);

			// The reward image shows and slides in only for modes 2 and 3; mode 1 hides it and
			// other modes leave it as the layout defines.
			if (crushLevel == 1) {
				rewardContainer.setVisibility(View.GONE);
			} else if (crushLevel == 2 || crushLevel == 3) {
				rewardContainer.setVisibility(View.VISIBLE);
				rewardContainer.startAnimation(animationRightSlide);
			}

			if (animationCounter == 10) {
				animationCounter = 0;
				if (isNetworkAvailable()) {
					moreGamesButton.startAnimation(blinkAnimation);
				}
			} else {
				animationCounter++;
			}

		}
	}

	/**
	 * Passes the level as a string, the app id from resources and the mode as an int, which the
	 * leaderboard reads from its extras.
	 */
	public void startLeaderBoard() {
		String appID = this.getResources().getString(R.string.app_id);
		Intent leaderBoard = new Intent(CompleateActivity.this,
				LeaderBoard.class);
		Bundle vals = new Bundle();
		vals.putString("level", String.valueOf(FrozenGame.level));
		vals.putString("appId", appID);
		vals.putInt("mode", crushLevel);
		leaderBoard.putExtras(vals);
		startActivity(leaderBoard);
	}

}
