/*
 * Sets up the home screen's buttons and banner and reads whether ads are enabled. The sound button
 * switches a flag in shared preferences. On a fresh start (no saved state and no firstLaunch
 * extra) it runs the start-up work once. SMAdsConfig reports back through libLoaded, which shows
 * splash ads only while AdsEnabled is true. Back opens an ExitDialog, and the activity finishes
 * only if the dialog reports exit.
 */
package com.sm.witchbubblecrush;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.racinggames.bubble.jelly.crush.R;
import com.sm.adds.Config;
import com.sm.ads.AdsLoadingListner;
import com.sm.ads.SMAdsConfig;
import com.sm.banner.SMBannerAdsView;
import com.sm.fb.UtilityFB;
import com.sm.fullAds.FullAdsBridge;
import com.sm.managemoves.MovePoolController;

/**
 * Start screen. A real start (without the "firstLaunch" extra) shows the EULA, loads the ads
 * policy, sends the tracking request, gives the daily moves bonus and schedules the reminder.
 */
public class HomeScreen extends Activity implements AdsLoadingListner {

	/**
	 * Static and true by default; onCreate sets it from a preference that also defaults to true.
	 */
	public static boolean AdsEnabled = true;
	public static long lastTime;
	/**
	 * 86,400,000 milliseconds.
	 */
	static final long DAY = 1000 * 60 * 60 * 24;

	ExitDialog dialog;
	Button soundButton;
	private SMBannerAdsView bannerAds;
	private Bundle savedState;

	public void baneradd() {

		RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.homescreen);
		bannerAds = new SMBannerAdsView(this, getApplicationContext());
		bannerAds.setVisibility(View.VISIBLE);
		mainlayout.addView(bannerAds);
	}

	/**
	 * Reads the time of the last play into lastTime, 0 when none is stored.
	 */
	public static long getLastTime(Context context) {
		// Also updates the static lastTime as a side effect.
		lastTime = context.getSharedPreferences("lastplay", Context.MODE_PRIVATE).getLong("lastTime", 0);
		return lastTime;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homescreen);
		// Kept so that libLoaded, which is called later, can pass it to the splash ads.
		savedState = savedInstanceState;

		Button play = (Button) findViewById(R.id.play);
		Button help = (Button) findViewById(R.id.help);
		final ImageView facebook = (ImageView) findViewById(R.id.facebook);
		soundButton = (Button) findViewById(R.id.sound);

		// The banner is added before the ads flag is read, and whatever the flag says.
		baneradd();
		AdsEnabled = getSharedPreferences("MyPREFERENCESforAdsFree", Context.MODE_PRIVATE)
				.getBoolean("adsremovedpurchased", true);

		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(HomeScreen.this, ModeScreen.class));
				// Finishing removes the home screen from the back stack.
				finish();
			}
		});

		help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(HomeScreen.this, StartHelpActivity.class));
				finish();
			}
		});

		UtilityFB.handleLoginButton(facebook, this);
		facebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UtilityFB.handleLoginFacebook(HomeScreen.this);
			}
		});

		// 0 plays sounds, 1 mutes them; FrozenGame reads the same flag.
		soundButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SharedPreferences share = getSharedPreferences("MyPREFERENCESforflag", Context.MODE_PRIVATE);
				// 1 - x switches the flag between 0 and 1.
				share.edit().putInt("flagaudio", 1 - share.getInt("flagaudio", 0)).commit();
				showSoundFlag();
			}
		});
		showSoundFlag();

		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/SHOWG.TTF");
		play.setTypeface(font);
		help.setTypeface(font);
		soundButton.setTypeface(font);

		// A null savedInstanceState rules out a recreated activity, such as one rebuilt after a
		// rotation.
		if (!getIntent().getBooleanExtra("firstLaunch", false) && savedInstanceState == null) {
			new SMEula(this).show(this);
			new SMAdsConfig(this, Config.SMID, this, SMAdsConfig.ADONBOTTOM, false);
			new getdata().execute();
			recordPlay();
		}
	}

	void showSoundFlag() {
		int flag = getSharedPreferences("MyPREFERENCESforflag", Context.MODE_PRIVATE).getInt("flagaudio", 0);
		soundButton.setText(flag == 0 ? "Sound On" : "Sound Off");
	}

	/**
	 * Stores the time of play, gives the moves bonus on the first play of a day and schedules
	 * the daily reminder.
	 */
	void recordPlay() {
		long now = System.currentTimeMillis();
		SharedPreferences prefs = getSharedPreferences("lastplay", Context.MODE_PRIVATE);
		// now / DAY counts whole UTC days since the epoch, so the bonus is given at most once per
		// UTC day; the default of -1 gives it on the very first play.
		if (prefs.getLong("bonusDay", -1) != now / DAY) {
			MovePoolController.dailyBonus(this);
		}
		prefs.edit().putLong("lastTime", now).putLong("bonusDay", now / DAY).commit();

		// The same request code and intent give the same PendingIntent each time, so every call
		// replaces the earlier alarm instead of adding another.
		PendingIntent reminder = PendingIntent.getBroadcast(this, 0,
				new Intent(this, TimeAlarm.class), PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setRepeating(
				AlarmManager.RTC, now + DAY, AlarmManager.INTERVAL_DAY, reminder);
	}

	@Override
	public void libLoaded(boolean loaded) {
		if (AdsEnabled) {
			FullAdsBridge bridge = new FullAdsBridge();
			bridge.showSpalshAds(this, savedState);
			bridge.addSuperSonicTracking(this);
		}
	}

	@Override
	public void onBackPressed() {
		dialog = new ExitDialog(this, R.style.ExitDialog, R.drawable.dialog);
		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				// isExit is read only once the dialog has closed.
				if (dialog.isExit()) {
					finish();
				}
			}
		});
		dialog.show();
	}
}
