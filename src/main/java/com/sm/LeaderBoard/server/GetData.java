/*
 * Fetches the leaderboard on a background thread and leaves the result in shared Constants fields
 * rather than returning it. doInBackground hands its string arguments to fetchScores, which
 * empties Constants.list and then calls postData. postData posts the configured query fields to
 * the GetScore endpoint and reads the whole reply. It then stores the user's position and the
 * total user count, and appends one map per ranked entry to Constants.list. Network and I/O
 * failures are swallowed, so callers see an empty list after a failed request.
 */
package com.sm.LeaderBoard.server;

import android.os.AsyncTask;

import com.sm.LeaderBoard.utility.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * This class call in background for to get leaderboard information from server
 *
 */

public class GetData extends AsyncTask{

	protected Double fetchScores(String... values) {

		try {

			// Clearing first means the list holds only rows from this fetch. After a failed
			// request it stays empty, and after a JSON error midway it keeps the rows added before
			// the error.
			Constants.list.clear();
			postData(values[0]);
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		// Always null; callers read Constants.list, yourPosition and totalUsers instead.
		return null;
	}

	String response = "";
	@Override
	protected Object doInBackground(Object... params) {
		// The cast succeeds only when the array given to execute is a String[] at runtime, and
		// that array must have at least one element.
		return fetchScores((String[]) params);
	}

	

	public void postData(String level) throws JSONException{
		HttpClient client = new DefaultHttpClient();

		HttpPost post = new HttpPost(Constants.baseUrl+"GetScore");
		try {
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			
			// Every query value comes from Constants, which LeaderboardInit fills; a field it has
			// not set is sent with its default.
			nameValuePairs.add(new BasicNameValuePair(Constants.Tag_smAppId, Constants.Value_smAppId));
			nameValuePairs.add(new BasicNameValuePair(Constants.Tag_userId, Constants.Value_userId));
			nameValuePairs.add(new BasicNameValuePair(Constants.Tag_level, Constants.Value_level));
			nameValuePairs.add(new BasicNameValuePair(Constants.Tag_limit, Constants.Value_limit));
			nameValuePairs.add(new BasicNameValuePair(Constants.Tag_duration, Constants.Value_duration));
			nameValuePairs.add(new BasicNameValuePair(Constants.Tag_leaderBordType, Constants.Value_leaderBordType));
			nameValuePairs.add(new BasicNameValuePair(Constants.Tag_order, Constants.Value_order));
			nameValuePairs.add(new BasicNameValuePair(Constants.Tag_order1, Constants.Value_order1));
			
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			
			HttpResponse resp = client.execute(post);

			InputStream in = resp.getEntity().getContent();
		
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line = null;

			// Lines are joined with no separator, which does not affect the JSON parse.
			while((line = reader.readLine()) != null) {
				response += line ;
				
				
			}
			reader.close();


			if(response != null){ 
				// Expects an object with a score array and integer user-position and totalUsers; a
				// missing key throws JSONException out to fetchScores.
				JSONObject jsonObject = new JSONObject(response);
				JSONArray jsonArray = jsonObject.getJSONArray("score");
				Constants.yourPosition=jsonObject.getInt("user-position");
				Constants.totalUsers=jsonObject.getInt("totalUsers");
				for(int i =0;i<jsonArray.length();i++){
					jsonObject = jsonArray.getJSONObject(i);
					System.out.println(jsonObject.toString());

					HashMap<String, String> maps = new HashMap<String, String>();
					// The first column is the 1-based array position, so the third entry gets "3".
					maps.put(Constants.FIRST_COLUMN,""+(i+1));
					String name=jsonObject.getString("name");
					// Names longer than seven characters are cut, e.g. "Alexander" becomes
					// "Alexand".
					if(name.length()>7){
						maps.put(Constants.SECOND_COLUMN, name.substring(0, 7));
					}else{
						maps.put(Constants.SECOND_COLUMN, name);
					}
					maps.put(Constants.THIRD_COLUMN, jsonObject.getString("score"));
					maps.put(Constants.FOURTH_COLUMN, jsonObject.getString("profilePic"));
					maps.put(Constants.Fifth_COLUMN, jsonObject.getString("flag"));
					// The level column is added only for leaderboard type 4, so readers must not
					// expect Sixth_COLUMN otherwise.
					if(Constants.Value_leaderBordType.equalsIgnoreCase("4")){
						maps.put(Constants.Sixth_COLUMN, jsonObject.getString("level"));
					}
					maps.put("id", jsonObject.getString("id"));
					Constants.list.add(maps);
				}

			}

		} catch (ClientProtocolException e) {
			
		} catch (IOException e) {
			
		} finally {
			// Runs after success and after every caught or thrown error, releasing the client's
			// connections.
			client.getConnectionManager().shutdown();
		}
	}

}
