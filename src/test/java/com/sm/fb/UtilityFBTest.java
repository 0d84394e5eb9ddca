/*
 * Covers the Facebook-side flow: turning a friends-scores JSON answer into the social leaderboard
 * held in static Constants, and the share button on the level-complete screen. The LeaderBoardTest
 * local server is started once for the class, so leaderboard posts made by UtilityFB reach a real
 * HTTP endpoint, and Constants.baseUrl must point at it before any call. Sharing branches on
 * whether a profileId is stored in the "profile" preferences. Without one the click starts
 * LoginActivity; with one the share is attempted, and its failure shows as a toast.
 */
package com.sm.fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.racinggames.bubble.jelly.crush.R;
import com.sm.LeaderBoard.LeaderBoardTest;
import com.sm.LeaderBoard.utility.Constants;
import com.sm.gameplay.FrozenGame;
import com.sm.witchbubblecrush.CompleateActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilityFBTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LeaderBoardTest.startServer();
	}

	@AfterClass
	public static void stopServer() {
		LeaderBoardTest.stopServer();
	}

	/**
	 * Sets both the static level and the crushLevel extra to 1, so the complete screen is built
	 * for level 1 before its share button is clicked.
	 */
	private CompleateActivity shareLevelOne() {
		FrozenGame.level = 1;
		Intent won = new Intent(RuntimeEnvironment.getApplication(), CompleateActivity.class).putExtra("crushLevel", 1);
		CompleateActivity complete = Robolectric.buildActivity(CompleateActivity.class, won).setup().get();
		complete.findViewById(R.id.shareonfb).performClick();
		return complete;
	}

	@Test
	public void friendsScoresFillTheSocialListAndSendYourName() throws Exception {
		Constants.baseUrl = LeaderBoardTest.serverUrl;
		Constants.Value_userId = "me";
		// The server already holds a level 1 score for "me" with an empty name, so the later poll
		// can only succeed once the name has been sent.
		LeaderBoardTest.post("SaveScore", "smAppId=fb&userId=me&name=&level=1&score=5");
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// Stored profileId 22 is how the parser picks which friend entry is the user.
		activity.getSharedPreferences("profile", 0).edit().putString("profileId", "22").commit();
		Constants.list_Social.clear();
		// Preset to 4 so the test can show that the social parse leaves the main-board position
		// untouched.
		Constants.yourPosition = 4;
		UtilityFB.getAllFriendScore(new JSONObject("{\"data\":[{\"score\":40,\"user\":{\"id\":\"11\",\"name\":\"Ann\"}},"
				+ "{\"score\":30,\"user\":{\"id\":\"22\",\"name\":\"Me\"}},{\"score\":20,\"user\":{\"id\":\"33\",\"name\":\"Bob\"}}]}"),
				activity);
		// Three friends in score order give three rows; the third row carries rank "3" and Bob.
		// The user, id 22 and second in the data, is recorded at index 1 with name Me and score
		// 30.
		assertEquals(3, Constants.list_Social.size());
		assertEquals("3", Constants.list_Social.get(2).get("First_Social"));
		assertEquals("Bob", Constants.list_Social.get(2).get("Third_Social"));
		assertEquals(1, Constants.yourPosition_SOCIAL);
		assertEquals(4, Constants.yourPosition);
		assertEquals("Me", Constants.User_name_SOCIAL);
		assertEquals("30", Constants.User_score_SOCIAL);
		String board = "";
		// The name reaches the server asynchronously, so this polls up to 100 times, 50 ms apart
		// (about five seconds), idling the looper between reads.
		for (int i = 0; i < 100 && !board.contains("\"name\":\"Me\""); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			board = LeaderBoardTest.post("GetScore", "smAppId=fb&level=1");
		}
		assertTrue(board, board.contains("\"name\":\"Me\""));
	}

	@Test
	public void shareWithNoSignInGoesThroughLoginAndBack() {
		// No profileId is stored in this test, so the share click leads to LoginActivity.
		Intent login = shadowOf(shareLevelOne()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Started with the same intent and given one looper drain, the login screen finishes on
		// its own.
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyStoryAnswerReportsFailedShare() {
		// With a profileId stored, the share goes ahead instead of asking for a login, and this
		// path is expected to end in the failure toast.
		RuntimeEnvironment.getApplication().getSharedPreferences("profile", 0).edit().putString("profileId", "22").commit();
		shareLevelOne();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Something Wrong during Sharing", ShadowToast.getTextOfLatestToast());
	}
}
