/*
 * Holds the library's global state as static fields shared by every class. The Tag_ strings name
 * both the keys read from the settings file and the form fields posted to the server. The matching
 * Value_ fields are filled by LeaderboardInit and then read by the request tasks at send time.
 * GetData writes its results back into list, yourPosition and totalUsers, where other code reads
 * them. Because everything is static and mutable, order matters: load settings before sending
 * requests, and read results only after a fetch completes.
 */
package com.sm.LeaderBoard.utility;

import android.content.Context;

import com.sm.LeaderBoard.Entity.ChallengeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * This class contains used constants in library
 *
 */

public class Constants {

	/**
	 * Each tag is compared case-insensitively with keys in the settings file, and GetData uses it
	 * as a form field name.
	 */
	public static final String Tag_smAppId="smAppId";
	public static final String Tag_userId="userId";
	public static final String Tag_userIdType="userIdType";
	public static final String Tag_level="level";
	public static final String Tag_limit="limit";
	public static final String Tag_duration="duration";
	public static final String Tag_leaderBordType="leaderBordType";
	public static final String Tag_order="order";
	public static final String Tag_name="name";
	public static final String Tag_pId="pId";
	public static final String Tag_extra1="extra1";
	public static final String Tag_extra2="extra2";
	public static final String Tag_score="score";
	public static final String Tag_rank="rank";
	public static final String Tag_order1="order1";
	public static final String Tag_smAppId_2="smAppId_2";
	public static final String Tag_leaderBordType_2="leaderBordType_2";
	public static final String Tag_order_2="order_2";

	/**
	 * These keep their initial values until LeaderboardInit assigns them; a key absent from the
	 * settings file leaves its field unchanged.
	 */
	public static String Value_smAppId_2="";
	public static String Value_leaderBordType_2="";
	public static String Value_order_2="";
	/**
	 * Both are replaced from each successful GetData reply and stay 0 until then.
	 */
	public static int totalUsers=0;
	public static int yourPosition=0;
	public static String Value_smAppId="";
	public static String Value_userId="";
	public static String Value_userIdType="";
	public static String Value_level="";
	public static String Value_limit="";
	public static String Value_duration="";
	public static String Value_leaderBordType="";
	public static String Value_order="";
	public static String Value_order1="";
	public static String Value_pId="";
	public static String Value_extra1="";
	public static String Value_extra2="";
	public static String Value_rank="";
	/**
	 * These have no initializer and are null until some code assigns them.
	 */
	public static String User_name;
	public static String User_score;
	public static String User_level;
	public static String User_pic;
	public static String User_flag;
	public static final String Tag_profile_smAppId="appId";
	public static final String Tag_profile_name="name";
	public static final String Tag_profile_pic="pic";
	public static Context globleContext;
	/**
	 * Taken from the leaderboard.baseUrl system property when set. Endpoint names such as GetScore
	 * are appended directly, so the value must end with a slash.
	 */
	public static String baseUrl =System.getProperty("leaderboard.baseUrl", "http://leaderboard.example/smleaderboardv2/");
	/**
	 * Keys for the per-entry maps that GetData puts in list; Sixth_COLUMN is present only for
	 * leaderboard type 4.
	 */
	public static final String FIRST_COLUMN = "First";
	public static final String SECOND_COLUMN = "Second";
	public static final String THIRD_COLUMN = "Third";
	public static final String FOURTH_COLUMN = "Fourth";
	public static final String Fifth_COLUMN = "Fifth";
	public static final String Sixth_COLUMN = "Sixth";



	public static List<ChallengeData> list_to=new ArrayList<ChallengeData>();
	public static List<ChallengeData> list_by=new ArrayList<ChallengeData>();


	public static final String Image_user1 = "user1";
	public static final String Image_user2 = "user2";
	public static final String Image_user3 = "user3";
	public static final String Image_flag1 = "flag1";
	public static final String Image_flag2 = "flag2";
	public static final String Image_flag3 = "flag3";
	public static final String Image_userList = "useruserList";
	public static final String Image_flagList = "flagList";

	public static final int userProfilepicSize_1 = 96;
	public static final int userProfilepicSize_2 = 64;
	public static final int userProfilepicSize_3 = 48;
	public static final int userProfilepicSize_list= 48;

	public static final int flagSize_1 = 32;
	public static final int flagSize_2 = 24;
	public static final int flagSize_3 = 16;
	public static final int flagSize_list= 24;

	public static final int PICK_FROM_GALLERY = 1;
	public static final int REQUEST_IMAGE_CAPTURE = 100;

	public static final int MEDIA_TYPE_IMAGE= 1;



	/**
	 * Rebuilt by each GetData fetch: cleared first, then filled with one map per ranked entry in
	 * server order, each map also carrying an "id" key.
	 */
	public static List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	public static int totalUsers_SOCIAL=0;
	public static int yourPosition_SOCIAL=0;
	public static final String FIRST_COLUMN_SOCIAL = "First_Social";
	public static final String SECOND_COLUMN_SOCIAL = "Second_Social";
	public static final String THIRD_COLUMN_SOCIAL = "Third_Social";
	public static final String FOURTH_COLUMN_SOCIAL = "Fourth_Social";
	public static final String Fifth_COLUMN_SOCIAL = "Fifth_Social";

	public static String User_name_SOCIAL;
	public static String User_score_SOCIAL;

	public static String User_pic_SOCIAL;
	public static List<HashMap<String, String>> list_Social = new ArrayList<HashMap<String, String>>();

}
