/*
 * Shows the end-of-game panel after a lost puzzle level or a finished arcade run, records the
 * result, and offers replay, home, leaderboard and more-games actions. onCreate reads the mode
 * from the launching Intent and from static game state in FrozenGame and FrozenBubble. For a
 * puzzle level it may store a zero-star record in the database; for an arcade run it updates the
 * best score for that difficulty in SharedPreferences and uploads it when online. It then runs
 * bindViews, bindClickListeners and slideUpDown before requesting ads. Static fields keep an
 * offline best score across instances so that a later online result can upload it, and
 * onResume/onPause start and stop a shared Timer that ticks on the UI thread.
 */
package com.sm.witchbubblecrush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.sm.gameplay.FrozenBubble;
import com.sm.gameplay.FrozenGame;

import java.util.Timer;
import java.util.TimerTask;

public class LooseActivity extends Activity implements View.OnClickListener {
	RelativeLayout optionsLayout;
	RelativeLayout looseLayout;

	int[] bestScores;
	LinearLayout homeButtonLayout;
	LinearLayout replayButtonLayout;
	DatabaseHandler highScoreDb;
	/**
	 * Assigned this in onCreate so other classes can reach the most recently created panel;
	 * nothing in this class clears it.
	 */
	public static LooseActivity looseActivity;

	public static WebView bottamAdd;
	SMBannerAdsView bannerAds;
	ImageView appImage;
	TextView appName, appDesc;
	/**
	 * Not changed anywhere in this class.
	 */
	public static int count = 0;

	public static String android_id = null;

	/**
	 * Recomputed in each onCreate from display density: 38 dp on small low-density screens, 61 dp
	 * otherwise.
	 */
	public static int addHeight = 75;
	public static String moreAppId = "MORE_APPS_ID_PLACEHOLDER";
	public static String moreAppcategory = "Entertainment";

	/**
	 * Incremented once per banner timer tick by BannerRotationTask.
	 */
	public static int currIndex = 0;

	private ViewGroup mainContainer;
	private ViewGroup optionsContainer;
	private ViewGroup leaderboardContainer;
	private ViewGroup scoreContainer;
	private ViewGroup exitContainer;
	private boolean animationsPlayed;

	String noNetworkMessage;

	Button homeButton, retryButton, moreGamesButton;
	ImageView leaderboardButton, exitText;
	TextView levelText, failedText, scoreLabel, bestScoreLabel, moreGamesText,
			scoreText, highScoreText, scoreTitle, bestScoreTitle;

	int bestShots;
	String bestShotsText;

	int currentShots;
	String currentShotsText;
	DatabaseHandler db;
	HighscoreDO highscoreRecord;
	int unlockedLevel;
	RelativeLayout dialogLayout;
	String userName;
	int crushLevel;
	boolean arcadeGame;
	int playerId;
	int defaultShots = 150;
	/**
	 * These three are static so they survive from one panel to the next: an offline arcade result
	 * records its best and difficulty, and needsScoreSync marks an upload still pending.
	 */
	private static  int offlineBestScore;
	private static int offlineDifficulty;
	private static boolean needsScoreSync;
	
	/**
	 * Set to true when Home is pressed; this class never resets it.
	 */
	public static boolean booleanhome = false;

	RelativeLayout adViewLayout;

	/**
	 * Static so every instance shares one timer; startBannerTimer creates it only when null, so
	 * repeated onResume calls do not stack timers.
	 */
	private static Timer bannerTimer = null;

	/**
	 * Category, id and a count of "100" all travel as string extras; NEW_TASK is added to the
	 * intent.
	 */
	private void launchMoreApps(Activity activity) {
		Intent intent = new Intent(activity, MoreAppsListView.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("cat", LooseActivity.moreAppcategory);
		intent.putExtra("id", LooseActivity.moreAppId);
		intent.putExtra("count", "100");
		activity.startActivity(intent);
	}

	private void startBannerTimer() {
		if (bannerTimer == null) {
			bannerTimer = new Timer();
			// First tick after 1 second, then one every 5 seconds.
			bannerTimer.schedule(new BannerRotationTask(), 1000, 5000);
		}
	}

	/**
	 * Nulling the field after cancel lets startBannerTimer build a new Timer, because a cancelled
	 * java.util.Timer cannot schedule again.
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
	 * Must run after onCreate has set crushLevel, bestShots and currentShots, because it styles
	 * the panel by mode and writes both score texts. Mode 2 and mode 3 pick their own panel,
	 * colour and button layout; any other value, including 0 and 1, uses the default set. The
	 * button layout is inflated before moregames, home_button and retry are looked up.
	 */
	void bindViews() {

		optionsLayout = (RelativeLayout) findViewById(R.id.linforbutton);
		looseLayout = (RelativeLayout) findViewById(R.id.mainloose);
		levelText = (TextView) findViewById(R.id.level);
		failedText = (TextView) findViewById(R.id.failed);
		scoreTitle = (TextView) findViewById(R.id.forscore);
		bestScoreTitle = (TextView) findViewById(R.id.forbestscore);

		if (crushLevel == 2) {
			looseLayout.setBackgroundResource(R.drawable.panel2);
			levelText.setTextColor(getResources().getColor(R.color.crush2));
			failedText.setTextColor(getResources().getColor(R.color.crush2));
			scoreTitle.setTextColor(getResources().getColor(R.color.crush2));
			bestScoreTitle.setTextColor(getResources().getColor(R.color.crush2));

			// Clears whatever linforbutton already holds, so only the layout for the current mode
			// remains.
			optionsLayout.removeAllViews();
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.loose_options_button2, null);
			optionsLayout.addView(v);

		} else if (crushLevel == 3) {
			looseLayout.setBackgroundResource(R.drawable.panel3);
			levelText.setTextColor(getResources().getColor(R.color.crush3));
			failedText.setTextColor(getResources().getColor(R.color.crush3));
			scoreTitle.setTextColor(getResources().getColor(R.color.crush3));
			bestScoreTitle.setTextColor(getResources().getColor(R.color.crush3));

			optionsLayout.removeAllViews();
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.loose_options_button3, null);
			optionsLayout.addView(v);

		} else {
			looseLayout.setBackgroundResource(R.drawable.panel);
			levelText.setTextColor(getResources().getColor(R.color.crush));
			failedText.setTextColor(getResources().getColor(R.color.crush));
			scoreTitle.setTextColor(getResources().getColor(R.color.crush));
			bestScoreTitle.setTextColor(getResources().getColor(R.color.crush));

			optionsLayout.removeAllViews();
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.loose_options_button1, null);
			optionsLayout.addView(v);

		}

		moreGamesButton = (Button) findViewById(R.id.moregames);
		homeButton = (Button) findViewById(R.id.home_button);
		retryButton = (Button) findViewById(R.id.retry);
		exitText = (ImageView) findViewById(R.id.exit_text);
		scoreText = (TextView) findViewById(R.id.score);
		highScoreText = (TextView) findViewById(R.id.highscore);
		leaderboardButton = (ImageView) findViewById(R.id.leaderboardbutton);

		// Scores are shown as plain integers; for example, 1250 becomes "1250".
		bestShotsText = String.valueOf(bestShots);
		currentShotsText = String.valueOf(currentShots);

		scoreText.setText(currentShotsText);
		highScoreText.setText(bestShotsText);

		// These use the same ids as scoreTitle and bestScoreTitle, so they refer to the same
		// views; moregames is the Button found above, read here as a TextView, which Button
		// extends.
		scoreLabel = (TextView) findViewById(R.id.forscore);
		bestScoreLabel = (TextView) findViewById(R.id.forbestscore);
		moreGamesText = (TextView) findViewById(R.id.moregames);

		// In arcade mode the headline reads "Game" / "Over" and the labels change to Score and
		// High Score.
		if (FrozenBubble.arcadeGameforarcadeMode) {
			levelText.setText("Game");
			failedText.setText("Over");
			scoreLabel.setText("Score: ");
			bestScoreLabel.setText("High Score: ");
		}
		Typeface fontType = Typeface.createFromAsset(getAssets(),
				"fonts/SHOWG.TTF");
		levelText.setTypeface(fontType);
		failedText.setTypeface(fontType);
		moreGamesText.setTypeface(fontType);

		fontType = Typeface.createFromAsset(getAssets(), "fonts/SHOWG.TTF");
		scoreLabel.setTypeface(fontType);
		bestScoreLabel.setTypeface(fontType);
		scoreText.setTypeface(fontType);
		highScoreText.setTypeface(fontType);

		// The web ad container stays hidden; the visible banner is added by baneradd.
		adViewLayout = (RelativeLayout) findViewById(R.id.wv_adview);
		adViewLayout.setVisibility(View.GONE);

	}

	/**
	 * Needs bindViews to have run first, otherwise these button fields are still null.
	 */
	void bindClickListeners() {

		homeButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		leaderboardButton.setOnClickListener(this);
		moreGamesButton.setOnClickListener(this);

	}

	/**
	 * Each call adds one more SMBannerAdsView to the root dialog layout.
	 */
	public void baneradd() {

		RelativeLayout mainTable = (RelativeLayout) findViewById(R.id.loosedialog);
		bannerAds = new SMBannerAdsView(LooseActivity.this, getApplicationContext());
		bannerAds.setVisibility(View.VISIBLE);
		mainTable.addView(bannerAds);
	}

	public boolean isNetworkAvailable() {

		// Returns true only if there is an active network and it reports connected; no active
		// network gives false.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// Check if we have a network connection before trying to do anything
		boolean isConnected = activeNetwork != null
				&& activeNetwork.isConnected();
		return isConnected;
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity; the code then opens FireFighting in arcade mode, or
		// LevelScreen for the current crushLevel otherwise.
		super.onBackPressed();

		if (FrozenBubble.arcadeGameforarcadeMode) {
			startActivity(new Intent(LooseActivity.this, FireFighting.class));
			finish();
		} else {
			Intent data = new Intent(this, LevelScreen.class);
			data.putExtra("startLevelScreen", true);
			data.putExtra("crushLevel", crushLevel);
			startActivity(data);
			finish();
		}
	}

	/**
	 * Each action first logs an analytics event tagged arcade or puzzle along with the device id.
	 * Leaderboard and more-games need a network and show the check_network toast without one.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leaderboardbutton:
			if (FrozenBubble.arcadeGameforarcadeMode) {

				Analytics.sendEvent("leaderboard_arcade", "leaderboard",
						"arcade", "SM" + Config.SMID, android_id);
			} else {
				Analytics.sendEvent("leaderboard_puzzle", "leaderboard",
						"puzzle", "SM" + Config.SMID, android_id);
			}
			if (isNetworkAvailable()) {
				startLeaderBoard();
			} else {
				Toast.makeText(LooseActivity.this, noNetworkMessage,
						Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.retry:
			replayButtonLayout.setPressed(true);
			// Clears the static flag before replaying.
			LevelScreen.showhelpscreen = false;
			if (FrozenBubble.arcadeGameforarcadeMode) {
				Analytics.sendEvent("Replay_arcade",
						"Level-" + String.valueOf(FrozenBubble
								.getDifficulty()), "arcade", "SM"
								+ Config.SMID, android_id);

				// Arcade replay sends arcadeGame=true. Puzzle replay instead sends
				// FrozenBubble.levelposition. Both identify this screen as the caller.
				Intent intent = new Intent(LooseActivity.this,
						FrozenBubble.class);
				intent.putExtra("arcadeGame", true);
				intent.putExtra("caller", "LooseActivity");

				startActivity(intent);
			} else {
				Analytics.sendEvent("Replay_puzzle",
						"Level-" + String.valueOf(FrozenGame.level), "puzzle",
						"SM" + Config.SMID, android_id);

				Intent intent = new Intent(LooseActivity.this,
						FrozenBubble.class);
				intent.putExtra("caller", "LooseActivity");
				intent.putExtra("levelposition", FrozenBubble.levelposition);
				startActivity(intent);
			}
			// Finishing removes the panel, so going back from the new game does not return here.
			finish();
			break;

		case R.id.home_button:
			homeButtonLayout.setPressed(true);
			
			
			// The flag is set before finish, so it is already true when HomeScreen starts.
			booleanhome=true;
			finish();
			Intent data = new Intent(this, HomeScreen.class);
			data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			data.putExtra("firstLaunch", true);
			startActivity(data);
			break;

		case R.id.moregames:

			if (FrozenBubble.arcadeGameforarcadeMode) {
				Analytics.sendEvent("moregames_arcade", "moregames", "arcade",
						"SM" + Config.SMID, android_id);
			} else {
				Analytics.sendEvent("moregames_puzzle", "moregames", "puzzle",
						"SM" + Config.SMID, android_id);
			}
			if (isNetworkAvailable()) {
				launchMoreApps(LooseActivity.this);
			} else {
				Toast.makeText(LooseActivity.this, noNetworkMessage,
						Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The order matters: score data is settled first, then bindViews shows it, then android_id is
	 * read for the analytics that onClick sends, and last the ads.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.loose_dialog);
		dialogLayout = (RelativeLayout) findViewById(R.id.loosedialog);

		noNetworkMessage = getResources()
				.getString(R.string.check_network);

		looseActivity = LooseActivity.this;

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		appImage = (ImageView) findViewById(R.id.appimage);
		appDesc = (TextView) findViewById(R.id.appdesc);
		appName = (TextView) findViewById(R.id.appname);

		// Nine slots indexed by difficulty, so FrozenBubble.getDifficulty() must be between 0 and
		// 8; only that one slot is ever filled.
		bestScores = new int[9];
		Intent intent = getIntent();
		// A missing extra gives 0, which gets the same background as mode 1 but leaves
		// unlockedLevel at 0 below.
		crushLevel = intent.getIntExtra("crushLevel", 0);

		if (crushLevel == 1) {
			dialogLayout.setBackgroundResource(R.drawable.splash);
		} else if (crushLevel == 2) {
			dialogLayout.setBackgroundResource(R.drawable.splash2);
		} else if (crushLevel == 3) {
			dialogLayout.setBackgroundResource(R.drawable.splash3);
		} else {
			dialogLayout.setBackgroundResource(R.drawable.splash);
		}

		db = new DatabaseHandler(this, crushLevel);

		homeButtonLayout = (LinearLayout) findViewById(R.id.linforbuttonhome);
		replayButtonLayout = (LinearLayout) findViewById(R.id.linforbuttonreplay);

		currentShots = FrozenGame.leveltextscore;
		arcadeGame = intent.getBooleanExtra("arcadeGame", false);

		playerId = intent.getIntExtra("myPlayerId", 0);
		SharedPreferences mySharedPreferences = getSharedPreferences(
				"frozenbubble", Activity.MODE_PRIVATE);
		// Each mode keeps its unlocked level under its own key in the frozenbubble preferences.
		if (crushLevel == 1) {
			unlockedLevel = mySharedPreferences.getInt("UnlockLEvel", 0);
		} else if (crushLevel == 2) {
			unlockedLevel = mySharedPreferences.getInt("UnlockLEvelcrush2", 0);
		} else if (crushLevel == 3) {
			unlockedLevel = mySharedPreferences.getInt("UnlockLEvelcrush3", 0);
		}

		SharedPreferences userDataPreferences = getSharedPreferences(
				"myData", Activity.MODE_PRIVATE);
		userName = userDataPreferences.getString("userName", null);

		highscoreRecord = new HighscoreDO();
		highscoreRecord.setLevel(FrozenGame.level);
		highscoreRecord.setName(userName);

		// Puzzle only. For example, with unlockedLevel 3 and level 6, 3 < 5, so a row with 0 stars
		// and the current shots is inserted. With unlockedLevel 4 and level 5, a row is inserted
		// only if level 5 has none yet. When unlockedLevel is at or above the level, nothing is
		// written.
		if (!FrozenBubble.arcadeGame) {
			if (unlockedLevel < FrozenGame.level - 1) {

				highScoreDb = new DatabaseHandler(this, crushLevel);
				highscoreRecord = new HighscoreDO();
				highscoreRecord.setLevel(FrozenGame.level);
				highscoreRecord.setName("");
				highscoreRecord.setShots(currentShots);
				highscoreRecord.setStar(0);
				highScoreDb.insertAllHighScore(highscoreRecord);
			} else if (unlockedLevel == FrozenGame.level - 1) {
				highScoreDb = new DatabaseHandler(this, crushLevel);
				if (!highScoreDb.isLevelPeresent(FrozenGame.level)) {
					highScoreDb = new DatabaseHandler(this, crushLevel);
					highscoreRecord = new HighscoreDO();
					highscoreRecord.setLevel(FrozenGame.level);
					highscoreRecord.setName("");
					highscoreRecord.setShots(currentShots);
					highscoreRecord.setStar(0);
					highScoreDb.insertAllHighScore(highscoreRecord);
				}
			}
		}

		// =============Code for Arcade Game Start here=================

		if (FrozenBubble.arcadeGameforarcadeMode) {

			// Arcade bests live in MyPREFERENCESforsave, keyed by the difficulty as a string. For
			// example, at difficulty 2 with a stored 800 and a current 950: when online, 950 is
			// uploaded and saved locally; when offline, it is only saved locally.
			SharedPreferences mysharepref = getSharedPreferences(
					"MyPREFERENCESforsave", Activity.MODE_PRIVATE);
			bestScores[FrozenBubble.getDifficulty()] = mysharepref.getInt(
					String.valueOf(FrozenBubble.getDifficulty()), 0);

			int myDiff = FrozenBubble.getDifficulty();

			if (isNetworkAvailable()) {
				if (currentShots > bestScores[FrozenBubble.getDifficulty()]) {
					System.out.println("arcadelevel" + myDiff);

					if (isNetworkAvailable()) {
						Sm_utility.saveScore(userName,
								String.valueOf(currentShots),
								String.valueOf(FrozenBubble.getDifficulty()));
					}

					SharedPreferences.Editor mysharepreferenceseditor = getSharedPreferences(
							"MyPREFERENCESforsave", Activity.MODE_PRIVATE)
							.edit();
					mysharepreferenceseditor
							.putInt(String.valueOf(FrozenBubble
									.getDifficulty()), currentShots);

					mysharepreferenceseditor.commit();

					// Re-reads from the preferences just committed, so bestScores holds the saved
					// value.
					bestScores[FrozenBubble.getDifficulty()] = mysharepref
							.getInt(String.valueOf(FrozenBubble
									.getDifficulty()), 0);
				}
			} else {
				if (currentShots > bestScores[FrozenBubble.getDifficulty()]) {
					SharedPreferences.Editor mysharepreferenceseditor = getSharedPreferences(
							"MyPREFERENCESforsave", Activity.MODE_PRIVATE)
							.edit();
					mysharepreferenceseditor
							.putInt(String.valueOf(FrozenBubble
									.getDifficulty()), currentShots);
					mysharepreferenceseditor.commit();
					bestScores[FrozenBubble.getDifficulty()] = mysharepref
							.getInt(String.valueOf(FrozenBubble
									.getDifficulty()), 0);
				}
				// Set after every offline arcade result, even one that is not a new best.
				needsScoreSync = true;
			}

			bestShots = bestScores[FrozenBubble.getDifficulty()];

			// A later offline run at another difficulty overwrites both values, so only one
			// pending difficulty is remembered.
			if (!isNetworkAvailable()) {
				offlineBestScore = bestScores[FrozenBubble.getDifficulty()];
				offlineDifficulty = FrozenBubble.getDifficulty();
			}

			// On the first online result of the same difficulty after an offline one, the best
			// kept offline is uploaded and the flag is cleared.
			if (isNetworkAvailable()) {
				// For example, an offline best of 950 at difficulty 2 is uploaded by the next
				// online run at difficulty 2, which clears the flag; an online run at difficulty 3
				// leaves it pending.
				if (needsScoreSync && offlineDifficulty == FrozenBubble.getDifficulty()) {
					Sm_utility.saveScore(userName,
							String.valueOf(offlineBestScore),
							String.valueOf(FrozenBubble.getDifficulty()));
					needsScoreSync = false;
				}
			}
		}

		// =============Code for Arcade Game End here=================

		if (!FrozenBubble.arcadeGameforarcadeMode) {
			if (FrozenGame.level > 0) {
				// Reads the row at index level-1, so getHighScore must return at least that many
				// rows ordered by level. Level 0 leaves bestShots at 0.
				bestShots = db.getHighScore().get(FrozenGame.level - 1).getShots();
			}

		}

		bindViews();
		bindClickListeners();
		slideUpDown();

		android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		float heightTemp = dm.heightPixels;
		float densityTemp = dm.density;
		// On a screen 320 px tall at density 1.0 this gives 38; on a 1920 px screen at density 2.0
		// it gives 122.
		if (heightTemp <= 400 && densityTemp <= 1) { // small low-density screens

			addHeight = (int) (dm.density * 38);
		} else {
			addHeight = (int) (dm.density * 61);
		}

		FrozenBubble.callFullAds(LooseActivity.this);
		baneradd();
	}

	/**
	 * Each tick runs on the Timer thread, so it hops to the UI thread before touching views or
	 * currIndex.
	 */
	private class BannerRotationTask extends TimerTask {

		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					ChangeBanner();
					currIndex++;
				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping in onPause and restarting in onResume means the timer ticks only while this
		// panel is in the foreground.
		stopBannerTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startBannerTimer();
	}

	public void slideUpDown() {
		if (!animationsPlayed) {
			optionsContainer = (ViewGroup) findViewById(R.id.linforbutton);
			leaderboardContainer = (ViewGroup) findViewById(R.id.linforleaderboardbutton);
			scoreContainer = (ViewGroup) findViewById(R.id.linforscoretext);
			exitContainer = (ViewGroup) findViewById(R.id.linforexit_text);
			mainContainer = (ViewGroup) findViewById(R.id.mainloose);
			Animation slideLeft = AnimationUtils.loadAnimation(this,
					R.anim.move_in_left);
			Animation slideDown = AnimationUtils.loadAnimation(this,
					R.anim.move_in_bottom);
			Animation slideRight = AnimationUtils.loadAnimation(this,
					R.anim.move_in_right);
			// Only slideLeft and slideDown get fixed durations (300 ms and 500 ms); slideRight keeps
			// the duration from its XML. The same slideLeft instance drives two views.
			slideLeft.setDuration(300);
			slideDown.setDuration(500);
			// Options slide in from the bottom, leaderboard and score from the left, and exit and
			// the main panel from the right.
			optionsContainer.startAnimation(slideDown);
			leaderboardContainer.startAnimation(slideLeft);
			scoreContainer.startAnimation(slideLeft);
			exitContainer.startAnimation(slideRight);
			mainContainer.startAnimation(slideRight);
		}
	}

	/**
	 * Puzzle mode sends the level number and crushLevel as mode. Arcade mode sends the difficulty
	 * as the level and no mode.
	 */
	public void startLeaderBoard() {

		Intent intent = new Intent(LooseActivity.this, LeaderBoard.class);
		Bundle b = new Bundle();

		if (!FrozenBubble.arcadeGameforarcadeMode) {
			b.putString("level", String.valueOf(FrozenGame.level));
			b.putBoolean("arcadeGame", false);
			b.putInt("mode", crushLevel);
		} else {
			b.putString("level", String.valueOf(FrozenBubble.getDifficulty()));
			b.putBoolean("arcadeGame", true);
		}
		intent.putExtras(b);
		startActivity(intent);
	}
}
