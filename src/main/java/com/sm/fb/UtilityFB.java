/*
 * Static helpers for the game's Facebook features: posting a level score and a completion story,
 * filling the shared Constants leaderboard fields from the app's score list, picking the login
 * button image, and starting either login or the invite dialog. Each network call builds a
 * GraphRequest with the current access token and runs it asynchronously, so its result is handled
 * in a callback after the method has returned. When a present token lacks a needed permission, the
 * two post methods request it and return without posting, while getFbScore requests it and still
 * sends its request. The user's id and name come from the "profile" preferences that
 * LoginActivity's tracker writes.
 */
package com.sm.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.login.LoginManager;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.sm.LeaderBoard.server.SaveName;
import com.sm.LeaderBoard.utility.Constants;
import com.sm.demo.R;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UtilityFB {

	/**
	 * Posts the level as the player's score with the current token. A token without publish
	 * permission posts nothing: the permission is asked for and the post waits for a later call.
	 */
	public static void PostScore(int level, final Activity activity) {
		FacebookSdk.sdkInitialize(activity);
		final AccessToken access_token = AccessToken.getCurrentAccessToken();
		System.out.println("access_tokenPostScore" + access_token);
		// With a null token the permission check is skipped and the request below is still built,
		// using that null token.
		if (access_token != null) {
			if (hasPublishPermission()) {
				// Only resets pendingAction to NONE.
				performPendingAction();
			} else {
				LoginManager.getInstance().logInWithPublishPermissions(activity, Arrays.asList("publish_actions"));
				return;
			}
		}
		Bundle params = new Bundle();
		// The level number itself is the score: finishing level 5 sends score 5.
		params.putInt("score", level);
		final GraphRequest graphRequest = new GraphRequest(access_token, "me/scores", params, HttpMethod.POST,
				new GraphRequest.Callback() {
					@Override
					public void onCompleted(GraphResponse response) {
						System.out.println("ResponseScore" + response);
					}
				});
		// The response is only logged.
		graphRequest.executeAsync();

	}

	/**
	 * False for a null token as well as for a token without the permission.
	 */
	private static boolean hasPublishPermission() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null && accessToken.getPermissions().contains("publish_actions");
	}

	private static boolean hasUserFriendsPermission() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null && accessToken.getPermissions().contains("user_friends");
	}

	public static void callCustomStory(int level, final Activity activity, String mode) {
		FacebookSdk.sdkInitialize(activity);
		final AccessToken access_token = AccessToken.getCurrentAccessToken();
		System.out.println("access_tokenincompleate" + access_token);
		SharedPreferences pref = activity.getSharedPreferences("profile", Context.MODE_PRIVATE);
		// If the tracker never stored a name this is null, and string concatenation puts the text
		// "null" at the start of the message.
		String profileName = pref.getString("profileName", null);
		if (access_token != null) {
			if (hasPublishPermission()) {
				performPendingAction();
			} else {
				LoginManager.getInstance().logInWithPublishPermissions(activity, Arrays.asList("publish_actions"));
				return;
			}
		}
		// The message joins the stored name, the level and the mode.
		Bundle params = new Bundle();
		if (level == 1) {
			params.putString("message", profileName + " has completed  " + level + "st Level in " + mode
					+ " Of Jelly Bubble Crush");
		} else {
			params.putString("message", profileName + " has completed  " + level + "st Level in " + mode
					+ " Of Jelly Bubble Crush");

		}
		params.putString("level", "http://studio.example/fbobjects/jbc_applink.php");
		final GraphRequest graphRequest = new GraphRequest(access_token, "me/jbcracing:complete", params,
				HttpMethod.POST, new GraphRequest.Callback() {
					@Override
					public void onCompleted(GraphResponse response) {
						System.out.println("ResponseCustomStory" + response.getJSONObject());
						System.out.println("ResponseCustomStorygetErrorRecoveryMessage" + response);
						System.out.println("ResponseCustomStoryggetSubErrorCode" + response);
						// Success is judged only by whether the response carries a JSON body; the
						// toast appears on the given activity.
						if(response.getJSONObject()!=null) {
							Toast.makeText(activity, "Successfully Share", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, "Something Wrong during Sharing", Toast.LENGTH_SHORT).show();
						}
					}
				});
		graphRequest.executeAsync();

	}

	/**
	 * The only value ever assigned to pendingAction in this class is NONE.
	 */
	private enum PendingAction {
		NONE, POST_PHOTO, POST_STATUS_UPDATE
	}

	private static PendingAction pendingAction = PendingAction.NONE;

	// Clears the pending action; no action currently does any work.
	private static void performPendingAction() {
		PendingAction action = pendingAction;
		pendingAction = PendingAction.NONE;
		switch (action) {
		case NONE:
			break;
		case POST_PHOTO:
			break;
		case POST_STATUS_UPDATE:
			break;
		}
	}

	/**
	 * Turns the response's "data" array into leaderboard rows in array order, each a map of rank,
	 * picture URL, name and score, and appends them to Constants.list_Social. The list is not
	 * cleared here; getFbScore clears it before its request.
	 */
	public static void getAllFriendScore(JSONObject jsonObject, Activity activity) {
		SharedPreferences pref = activity.getSharedPreferences("profile", Context.MODE_PRIVATE);
		String profileId = pref.getString("profileId", null);
		if (jsonObject != null) {
			try {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				// Set before the loop, so it keeps the full array length even if parsing stops
				// early.
				Constants.totalUsers_SOCIAL = jsonArray.length();
				// -1 until the user's own row is found, so with no such row the position reads 0.
				Constants.yourPosition_SOCIAL = -1;
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					HashMap<String, String> hash = new HashMap<String, String>();
					// Ranks are 1-based: the entry at index 0 gets "1".
					hash.put("First_Social", "" + (i + 1));
					JSONObject user = obj.getJSONObject("user");
					String userId = user.getString("id");
					hash.put(
							"Second_Social",
							"https://graph.facebook.com/" + userId + "/picture");
					String userName = user.getString("name");
					hash.put("Third_Social", userName);
					String userScore = obj.getString("score");
					hash.put("Fourth_Social", userScore);
					// With no stored profileId, no row matches, so the user's own picture, name
					// and score keep their old values.
					if (user.getString("id").equalsIgnoreCase(profileId)) {
						Constants.User_pic_SOCIAL = "https://graph.facebook.com/" + userId + "/picture";
						Constants.User_name_SOCIAL = userName;
						Constants.User_score_SOCIAL = userScore;
						// The position is the zero-based index: a user found at index 2 gets
						// position 2 while that row's rank reads "3".
						Constants.yourPosition_SOCIAL = i;
						// Starts a SaveName task with the user's name each time the user's own row
						// is found.
						new SaveName().execute(new String[]{userName});
					}
					Constants.list_Social.add(hash);
				}
			} catch (Exception e) {
			}
			System.out.println("list_Social_size" + Constants.list_Social.size());
		}
	}
	
	public static void getFbScore(final Activity activity) {
		// Cleared now, before the request, because the callback appends rows and repeated calls
		// would otherwise pile up.
		Constants.list_Social.clear();
		FacebookSdk.sdkInitialize(activity);
		final AccessToken access_token = AccessToken.getCurrentAccessToken();
		String appId = activity.getResources().getString(R.string.app_id);
		if (access_token != null) {
			if (hasUserFriendsPermission()) {
				performPendingAction();
			} else {
				// Unlike the post methods there is no return here, so the request below is still
				// sent with the current token.
				LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("user_friends"));
			}
		}
		// A GET on the app's own scores, with the app id taken from resources and no parameters.
		final GraphRequest graphRequest = new GraphRequest(access_token, "/" + appId + "/scores", null,
				HttpMethod.GET, new GraphRequest.Callback() {
					@Override
					public void onCompleted(GraphResponse response) {
						System.out.println("ResponseallScore" + response);
						// A response without JSON gives null here, and getAllFriendScore then
						// changes nothing.
						getAllFriendScore(response.getJSONObject(), activity);
					}
				});
		graphRequest.executeAsync();
	}

	/**
	 * The same token test as handleLoginFacebook: a present token shows the invite image and a
	 * missing one shows the login image. Each call also turns on request logging.
	 */
	public static void handleLoginButton(final ImageView v, Context context) {
		FacebookSdk.sdkInitialize(context);
		FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if(accessToken != null){
			v.setBackgroundResource(R.drawable.invite);
		}else {
			v.setBackgroundResource(R.drawable.fblogin);
		}
	}
	
	public static void handleLoginFacebook(Activity activity) {
		FacebookSdk.sdkInitialize(activity);
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if(accessToken == null){
			// Started with no extras, so LoginActivity sees both flags as false and only logs in
			// before closing.
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			inviteFriends(activity);
		}
	}
	
	public static void inviteFriends(Context context){
		// When the dialog cannot be shown, the method does nothing.
		if(AppInviteDialog.canShow()){
			AppInviteContent content = new AppInviteContent.Builder()
			.setApplinkUrl("https://fb.me/YOUR_APP_LINK_ID")
			.setPreviewImageUrl("http://studio.example/jellybubblecrush/fbinvite.png")
			.build();
			// The context must be an Activity; any other context makes this cast throw.
			AppInviteDialog.show((Activity) context, content);
		}
	}  
	/**
	 * No leaderboard extra is set, so LoginActivity reads it as false; with
	 * loginFromCompleteActivity true it posts the score and the story after login.
	 */
	public static void startLoginActivity(Activity activity, int level, boolean loginFromCompleteActivity, String mode) {
		Intent fbLoginActivity = new Intent(activity, LoginActivity.class);
		fbLoginActivity.putExtra("level", level);
		fbLoginActivity.putExtra("loginfromcompleteactivity", loginFromCompleteActivity);
		fbLoginActivity.putExtra("mode", mode);
		activity.startActivity(fbLoginActivity);
	}
	 
}
