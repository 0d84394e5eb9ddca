/*
 * Prepares the library's shared settings and must run before any request task. The constructor
 * gives the device a persistent user id: it reuses one saved in private preferences, or else picks
 * the Android id, then the IMEI, then a random value, and saves the choice. It stores that id in
 * Constants.Value_userId. It then reads a comma-separated list of key=value pairs from a classpath
 * resource and copies each recognised value into the matching Constants field.
 */
package com.sm.LeaderBoard.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 
 * Sets up the user id and reads leaderboard settings from /res/raw/leaderboard.txt into Constants
 *
 */


public class LeaderboardInit {

	Context context;

	public LeaderboardInit(Context context){
		this.context=context;

		SharedPreferences pref = context.getSharedPreferences("myData", Context.MODE_PRIVATE );
		String id = pref.getString("deviceId",null); 

		// Once saved, the id is reused on every later launch, so the server keeps seeing the same
		// user.
		if(id==null){

			// A candidate is accepted only if it is longer than five characters; otherwise the
			// next source is tried.
			if(Sm_utility.getIdByAndroid(context).length()>5){
				SharedPreferences.Editor editor = context.getSharedPreferences("myData",
					Context.MODE_PRIVATE).edit();
				id = Sm_utility.getIdByAndroid(context); 
				System.out.println("id of and"+id);
				editor.putString("deviceId", id);
				editor.commit();
			}
			else if(Sm_utility.getIdByIMEI(context).length()>5){

				SharedPreferences.Editor editor = context.getSharedPreferences("myData",
					Context.MODE_PRIVATE).edit();
				id = Sm_utility.getIdByIMEI(context);
				System.out.println("id of imei"+id);
				editor.putString("deviceId", id);
				editor.commit();

			}
			else{
				SharedPreferences.Editor editor = context.getSharedPreferences("myData",
					Context.MODE_PRIVATE).edit();
				id = Sm_utility.getIdByRandam();
				System.out.println("id of randam"+id);
				editor.putString("deviceId", id);
				editor.commit();
			}
		}
		Constants.Value_userId=id;
		System.out.println("id of user"+Constants.Value_userId);

		InputStream in= null;
		BufferedReader reader=null;
		String valuesInString="";
		try {
			in = this.getClass().getResourceAsStream("/res/raw/leaderboard.txt");
			reader = new BufferedReader(new InputStreamReader(in));
			valuesInString = Sm_utility.ReadBigStringIn(reader);

			String[] values=valuesInString.split(",");
			// The loop stops one short of the array's end, so the final comma-separated item is
			// never applied; with "smAppId=7,level=2,limit=10" only smAppId and level are set.
			for(int i=0;i<values.length-1;i++){

				String[] key_Value=values[i].split("=");
				// Keys match without regard to case but are not trimmed, so " level" would be
				// ignored. Unknown keys are skipped, and a repeated key keeps the later value.
				if(key_Value[0].equalsIgnoreCase(Constants.Tag_smAppId)){
					Constants.Value_smAppId=key_Value[1];
				}else  if(key_Value[0].equalsIgnoreCase(Constants.Tag_level)){
					Constants.Value_level=key_Value[1];
				}else if(key_Value[0].equalsIgnoreCase(Constants.Tag_limit)){
					Constants.Value_limit=key_Value[1];
				}else if(key_Value[0].equalsIgnoreCase(Constants.Tag_duration)){
					Constants.Value_duration=key_Value[1];
				}else if(key_Value[0].equalsIgnoreCase(Constants.Tag_leaderBordType)){
					Constants.Value_leaderBordType=key_Value[1];
				}else if(key_Value[0].equalsIgnoreCase(Constants.Tag_order)){
					Constants.Value_order=key_Value[1];
				}else if(key_Value[0].equalsIgnoreCase(Constants.Tag_pId)){
					Constants.Value_pId=key_Value[1];
				}else if(key_Value[0].equalsIgnoreCase(Constants.Tag_extra1)){
					Constants.Value_extra1=key_Value[1];
				}else if(key_Value[0].equalsIgnoreCase(Constants.Tag_extra2)){
					Constants.Value_extra2=key_Value[1];
				}else if(key_Value[0].equalsIgnoreCase(Constants.Tag_rank)){
					Constants.Value_rank=key_Value[1];
				}else if(key_Value[0].equalsIgnoreCase(Constants.Tag_userIdType)){
					Constants.Value_userIdType=key_Value[1];
				}else if(key_Value[0].equalsIgnoreCase(Constants.Tag_order1)){
					Constants.Value_order1=key_Value[1];
				}else if(key_Value[0].equalsIgnoreCase(Constants.Tag_smAppId_2)){
					Constants.Value_smAppId_2=key_Value[1];
				}else if(key_Value[0].equalsIgnoreCase(Constants.Tag_leaderBordType_2)){
					Constants.Value_leaderBordType_2=key_Value[1];
				}else if(key_Value[0].equalsIgnoreCase(Constants.Tag_order_2)){
					Constants.Value_order_2=key_Value[1];
				}
			}

		} catch (IOException e) {
			// Only printed; fields assigned before the error keep their values and the rest keep
			// their defaults.
			e.printStackTrace();
		}

	}

}
