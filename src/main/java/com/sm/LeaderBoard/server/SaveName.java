/*
 * Sends the user's display name to the server's Name endpoint on a background thread.
 * doInBackground passes its string arguments to submitName, which uses the first one as the name
 * and calls postData. That method posts the name with the configured app id and user id, reads the
 * reply into the response field and prints it. No result reaches the caller: submitName returns
 * null and network errors are dropped.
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
import org.json.JSONException;

public class SaveName extends AsyncTask{

	protected Double submitName(String... values) {

		try {
			postData(values[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
	String response = "";
	@Override
	protected Object doInBackground(Object... params) {
		// The argument array must be a String[] at runtime, with the name at index 0.
		return submitName((String[]) params);
	}

	public void postData(String userName) throws JSONException{
		HttpClient client = new DefaultHttpClient();

		HttpPost post = new HttpPost(Constants.baseUrl+"Name");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The app id goes under "appId" here, not the "smAppId" key used for score requests.
			nameValuePairs.add(new BasicNameValuePair("appId", Constants.Value_smAppId));
			nameValuePairs.add(new BasicNameValuePair("userId", Constants.Value_userId));
			nameValuePairs.add(new BasicNameValuePair("name", userName));
					
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			
			HttpResponse resp = client.execute(post);

			InputStream in = resp.getEntity().getContent();
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line = null;

			while((line = reader.readLine()) != null) {
				
				response += line ;
			}
			reader.close();

			System.out.println("response from server"+response);

			if(response.startsWith("ok")){

			}

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} finally {
			// Always shuts the connection manager down, whether the post succeeded or not.
			client.getConnectionManager().shutdown();
		}
	}
}
