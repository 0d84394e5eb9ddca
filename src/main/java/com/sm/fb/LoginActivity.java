/*
 * Opens a Facebook login as soon as it is created, asking for read permissions, and closes itself
 * once the login succeeds, is cancelled or fails. Intent extras set by the caller decide what
 * follows a successful login: fetching the score list for the leaderboard, or posting the finished
 * level's score and story through UtilityFB. A profile tracker saves the logged-in user's id and
 * name in the "profile" preferences, which UtilityFB reads later. Login and share results both
 * come back through onActivityResult, which hands them to one shared callback manager.
 */
package com.sm.fb;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.sm.demo.R;

import java.util.Arrays;

public class LoginActivity extends FragmentActivity {

	/**
	 * Both the login callback and the share callback are registered on this manager, so it must
	 * exist before either registration in onCreate.
	 */
	private CallbackManager callbackManager;
	/**
	 * Created in onCreate and stopped in onDestroy.
	 */
	private ProfileTracker profileTracker;
	private ShareDialog shareDialog;
	/**
	 * Filled from intent extras in onCreate: level defaults to 0 and mode is null when the caller
	 * sent none.
	 */
	int level;
	String mode;
	boolean loginFromLeaderboard;
	boolean loginFromCompleteActivity;
	/**
	 * Shows a dialog on an error, or on success only when a post id came back.
	 */
	private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
		@Override
		public void onCancel() {
			Log.d("HelloFacebook", "Canceled");

		}

		@Override
		public void onError(FacebookException error) {
			Log.d("HelloFacebook", String.format("Error: %s", error.toString()));
			String title = getString(R.string.error);
			String alertMessage = error.getMessage();
			showResultDialog(title, alertMessage);
		}

		@Override
		public void onSuccess(Sharer.Result result) {
			Log.d("HelloFacebook", "Success!");
			// A success with no post id is logged and shows nothing.
			if (result.getPostId() != null) {
				String title = getString(R.string.success);
				String id = result.getPostId();
				String alertMessage = getString(
						R.string.successfully_posted_post, id);
				showResultDialog(title, alertMessage);
			}
		}

		private void showResultDialog(String title, String alertMessage) {
			new AlertDialog.Builder(LoginActivity.this).setTitle(title)
					.setMessage(alertMessage)
					.setPositiveButton(R.string.ok, null).show();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding neither the login nor the share callback would run, and the
		// activity would never reach finish().
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginactivity);
		final Intent intent = getIntent();
		// Both flags default to false, so a plain launch just logs in and closes.
		loginFromLeaderboard = intent.getBooleanExtra("loginfromleaderboard", false);
		loginFromCompleteActivity = intent.getBooleanExtra("loginfromcompleteactivity", false);
		level = intent.getIntExtra("level", 0);
		mode = intent.getStringExtra("mode");
		// The SDK is initialised before the callback manager, tracker and login manager are used
		// below.
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		profileTracker = new ProfileTracker() {
			@Override
			protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
				// After a logout there is no profile, and nothing is stored.
				if (currentProfile == null) {
					return;
				}
				System.out.println("currentProfile" + currentProfile.getId().toString());
				// UtilityFB.callCustomStory and getAllFriendScore read these two keys back from
				// the same "profile" file.
				SharedPreferences.Editor editor = getSharedPreferences("profile", MODE_PRIVATE).edit();
		        editor.putString("profileId", currentProfile.getId().toString());
		        editor.putString("profileName", currentProfile.getName().toString());
		        editor.commit();
			}
		};
		// Login starts before its callback is registered; the result only arrives later through
		// onActivityResult, by which time the callback is in place.
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
		LoginManager.getInstance().registerCallback(callbackManager,new FacebookCallback<LoginResult>() {
					public void onSuccess(LoginResult loginResult) {
						System.out.println("loginResult" + loginResult);
						// The leaderboard flag is checked first, so if a caller set both flags
						// only the score fetch runs.
						if (loginFromLeaderboard) {
							System.out.println("loginfromleaderboard" + loginResult);
							UtilityFB.getFbScore(LoginActivity.this);
						}
						else if(loginFromCompleteActivity) {
							UtilityFB.PostScore(level, LoginActivity.this);
							UtilityFB.callCustomStory(level, LoginActivity.this, mode);
						}
						// Each of the three outcomes ends the activity, so it never stays on
						// screen after the login flow.
						finish();
					}
					public void onCancel() {
						System.out.println("cancel");
						finish();
					}
					public void onError(FacebookException e) {
						System.out.println("exception" + e);
						finish();
					}
				});
		shareDialog = new ShareDialog(this);
		// Shares its result path with login through the same callback manager.
		shareDialog.registerCallback(callbackManager, shareCallback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops profile updates once the activity is gone.
		profileTracker.stopTracking();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with activateApp in onResume so app events record when the screen is in use.
		AppEventsLogger.deactivateApp(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
