/*
 * Submits one score to the SaveScore endpoint on a background thread. doInBackground passes its
 * string arguments to submitScore, which expects name, score and level in that order and forwards
 * them to postData. postData combines those three values with the configured app id, user id, id
 * type, rank, pId, extras, order and leaderboard type. It posts them all as a form and prints the
 * server's reply. Nothing is returned and network errors are silently dropped.
 */
package com.sm.LeaderBoard.server;

import android.os.AsyncTask;

import com.sm.LeaderBoard.utility.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class SaveScore extends AsyncTask{

	protected Double submitScore(String... values) {

		// Needs at least three elements; a shorter array throws ArrayIndexOutOfBoundsException on
		// the worker thread.
		postData(values[0], values[1], values[2]);

		return null;
	}
	String response = "";
	@Override
	protected Object doInBackground(Object... params) {
		return submitScore((String[]) params);
	}

	public void postData(String userName,String score, String level) {
		HttpClient client = new DefaultHttpClient();

		HttpPost post = new HttpPost(Constants.baseUrl+"SaveScore");
		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			// Only name, level and score come from the caller. Every other field is read from
			// Constants at send time, so LeaderboardInit must have run first.
			nameValuePairs.add(new BasicNameValuePair("smAppId", Constants.Value_smAppId));
			nameValuePairs.add(new BasicNameValuePair("userId", Constants.Value_userId));
			nameValuePairs.add(new BasicNameValuePair("userIdType", Constants.Value_userIdType));
			nameValuePairs.add(new BasicNameValuePair("name", userName));
			nameValuePairs.add(new BasicNameValuePair("level", level));
			nameValuePairs.add(new BasicNameValuePair("score", score));
			nameValuePairs.add(new BasicNameValuePair("rank", Constants.Value_rank));
			nameValuePairs.add(new BasicNameValuePair("pId", Constants.Value_pId));
			nameValuePairs.add(new BasicNameValuePair("extra1", Constants.Value_extra1));
			nameValuePairs.add(new BasicNameValuePair("extra2", Constants.Value_extra2));
			nameValuePairs.add(new BasicNameValuePair("order", Constants.Value_order));
			nameValuePairs.add(new BasicNameValuePair("leaderBordType", Constants.Value_leaderBordType));

			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse resp = client.execute(post);

			InputStream in = resp.getEntity().getContent();

			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line = null;

			while((line = reader.readLine()) != null){
				response += line ;
			}
			reader.close();
			if(response != null){
				// The reply is only printed; it is not parsed or checked.
				System.out.println(response);
			}         
		} catch (ClientProtocolException e) {
		} catch (IOException e) {      
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
