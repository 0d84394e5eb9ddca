/*
 * Fetches a leaderboard from the score server, stores the results in shared Constants fields and
 * in Constants.list, then opens MainActivity and closes itself. onCreate reads the launch extras
 * and a "firstTime" preference. On a first visit without a Facebook access token it shows a name
 * dialog first; otherwise the fetch starts at once. The serverData task posts the request off the
 * main thread, parses the JSON reply into Constants, and when done starts MainActivity with the
 * same arcadeGame and mode extras. Pressing back cancels a running fetch.
 */
package com.sm.LeaderBoard.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.sm.LeaderBoard.server.SaveName;
import com.sm.LeaderBoard.utility.Constants;
import com.sm.demo.R;
import com.sm.fb.UtilityFB;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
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

public class LeaderBoard extends Activity {
	
	LinearLayout progressBarView;
	boolean arcadeGame;
	int mode;
	/**
	 * The current fetch; each new fetch replaces it, and onBackPressed cancels it.
	 */
	serverData dataTask;
	AccessToken accessToken;
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so cancelling here
		// keeps startMainActivity from opening MainActivity after the user has backed out.
		if(dataTask!=null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
			dataTask.cancel(true);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader_board);
		progressBarView = (LinearLayout) findViewById(R.id.progressbar_view);
		
		SharedPreferences sp = getSharedPreferences("myData", MODE_PRIVATE);
		// This stays null until one of the name dialog's buttons writes "false", so the dialog is
		// shown only until it has been answered once.
		String firstTime =  sp.getString("firstTime", null);
		FacebookSdk.sdkInitialize(this);
		 accessToken = AccessToken.getCurrentAccessToken();
		System.out.println("access_tokeninleaderboard" + accessToken);
		
		Bundle extras=getIntent().getExtras();
		// Without extras, arcadeGame and mode keep their defaults (false and 0), and neither
		// branch below starts a fetch.
		if(extras!=null){
			arcadeGame = extras.getBoolean("arcadeGame", false);
			mode = extras.getInt("mode", 0);
		}
		
			// First visit: with a token, the Facebook score is requested only in mode 1 and the
			// fetch starts; without a token, the name dialog runs first and starts the fetch
			// itself.
			if(firstTime==null){
				if(extras!=null){
					if(accessToken!=null){ 
						if(mode == 1)
							UtilityFB.getFbScore(LeaderBoard.this);
						// The level is stored in Constants.Value_level as well as passed to the
						// task.
						Constants.Value_level=extras.getString("level");
						dataTask=new serverData();
						dataTask.execute(Constants.Value_level);
					}
						else{					
							//ask for name
							openDialog();
						}
				}	
			}else{
				// Later visits never show the dialog, and the fetch starts whether or not there is
				// a token.
				if(extras!=null){

					if(mode == 1){
						if(accessToken!=null){
							UtilityFB.getFbScore(LeaderBoard.this);
						}
					}
					Constants.Value_level=extras.getString("level");
					dataTask=new serverData();
					dataTask.execute(Constants.Value_level);	
				}
			}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public void openDialog() {
		// The bar is hidden while the dialog waits for input, and either button shows it again
		// just before the fetch starts.
		progressBarView.setVisibility(View.INVISIBLE);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		final EditText input = new EditText(getApplicationContext());
		alert.setMessage("Enter Your Name");
		alert.setTitle("LEADERBOARD");
		alert.setView(input);
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String enteredName = input.getText().toString();
				SharedPreferences.Editor editor = getSharedPreferences("myData", MODE_PRIVATE).edit();
	            // Both buttons write this flag, so onCreate skips the dialog on later visits
	            // whichever button was pressed.
	            editor.putString("firstTime", "false");
	            editor.commit();
	            
	            // An empty name is not passed to SaveName; the fetch below starts in either case.
	            if(enteredName.length()>0){
	            	SaveName  name = new SaveName();
					name.execute(new String[]{enteredName});
	            }
	            progressBarView.setVisibility(View.VISIBLE);
	            Bundle extras=getIntent().getExtras();
				if(extras!=null){
					Constants.Value_level=extras.getString("level");
					dataTask=new serverData();
					dataTask.execute(Constants.Value_level);
				}
			}
		});

		alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				SharedPreferences.Editor editor = getSharedPreferences("myData", MODE_PRIVATE).edit();
	            editor.putString("firstTime", "false");
	            editor.commit();
	            
	            progressBarView.setVisibility(View.VISIBLE);
	            Bundle extras=getIntent().getExtras();
				if(extras!=null){
					Constants.Value_level=extras.getString("level");
					dataTask=new serverData();
					dataTask.execute(Constants.Value_level);
				}
			}
		});
		alert.show();
	}
	
	/**
	 * Runs postData off the main thread. The response field collects the reply body, so each fetch
	 * needs a new instance, and every caller creates one.
	 */
	public class serverData extends AsyncTask<String, Void, Boolean> {
		String response = "";

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// The list is emptied first so that the shared list holds only this reply's rows.
				// A JSON error leaves it partly filled, and the task still finishes.
				Constants.list.clear();
				postData(params[0]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returns null on every path, so onPostExecute always receives null.
			return null;
		}
		
		@Override
		protected void onPostExecute(final Boolean success) {
			startMainActivity(success);
		}

	
		/**
		 * The result is not read: MainActivity opens after every fetch that completes, carrying
		 * arcadeGame and mode, and finish() takes this screen off the back stack.
		 */
		protected void startMainActivity(Boolean result) {
			Intent intent = new Intent(LeaderBoard.this, MainActivity.class);
			intent.putExtra("arcadeGame",arcadeGame);		
			intent.putExtra("mode",mode);
			startActivity(intent);			
			finish();
		
		}

		public void postData(String level) throws JSONException {
			HttpClient httpclient = new DefaultHttpClient();
			// Sends a form-encoded POST of eight fields to the GetScore endpoint; only level comes
			// from the caller, and the rest come from Constants.
			HttpPost httppost = new HttpPost(Constants.baseUrl + "GetScore");
			try {
				// Add your data
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("smAppId",Constants.Value_smAppId));
				nameValuePairs.add(new BasicNameValuePair("userId",Constants.Value_userId));
				nameValuePairs.add(new BasicNameValuePair("level",level));
				nameValuePairs.add(new BasicNameValuePair("limit",Constants.Value_limit));
				nameValuePairs.add(new BasicNameValuePair("duration",Constants.Value_duration));
				nameValuePairs.add(new BasicNameValuePair("leaderBordType",Constants.Value_leaderBordType));
				nameValuePairs.add(new BasicNameValuePair("order",Constants.Value_order));
				nameValuePairs.add(new BasicNameValuePair("order1",Constants.Value_order1));
				
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				// Execute HTTP Post Request
				HttpResponse httpResponse = httpclient.execute(httppost);
				HttpEntity entity = httpResponse.getEntity();
				InputStream in = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String line;
				// Lines are joined without separators, which the JSON parser accepts.
				while ((line = reader.readLine()) != null) {
					response = response + line;
				}
				reader.close();
				System.out.println(response);
				
				if(response!=null){
					JSONObject objAll = new JSONObject(response);
					JSONArray jsonArray = objAll.getJSONArray("score");
					Constants.totalUsers= objAll.getInt("totalUsers");

					// The server marks a user it has no record for with userInfo equal to "null",
					// and yourPosition -1 records that case.
					if(objAll.getString("userInfo").equalsIgnoreCase("null")){
						Constants.yourPosition = -1;			
					}else{
						JSONObject userInfo =objAll.getJSONObject("userInfo");
						if(accessToken!=null){
							// With a Facebook token, the picture comes from
							// Constants.User_pic_SOCIAL instead of the server's profilePic.
							Constants.User_pic   = Constants.User_pic_SOCIAL;
						}else{
							Constants.User_pic  = userInfo.getString("profilePic");
						}

						Constants.User_name = userInfo.getString("name");
						SharedPreferences sp = getSharedPreferences("myData",MODE_PRIVATE);
						String storedName =  sp.getString("userName", null);
						// The name is stored only if none is stored yet, so a name already saved
						// locally, for example from ProfileActivity, is not overwritten by the
						// server's.
						if (storedName == null){
						SharedPreferences.Editor editor = getSharedPreferences("myData", MODE_PRIVATE).edit();
						editor.putString("userName", Constants.User_name);
						editor.commit();
						}
								
						// Only board type "4" carries a level, both for the user and for each row.
						if(Constants.Value_leaderBordType.equalsIgnoreCase("4"))
							Constants.User_level = userInfo.getString("level");
						Constants.User_score= userInfo.getString("score");
						Constants.User_flag = userInfo.getString("flag");
						Constants.yourPosition = objAll.getInt("user-position");
					}
					
					// Each row map uses the keys First to Sixth plus id, and ListViewAdapter reads
					// these keys. First is the 1-based rank, so the third entry gets "3".
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject entry = jsonArray.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("First", "" + (i + 1));
						String name= entry.getString("name");
						// Names over 7 characters are cut to 7, e.g. "abcdefgh" becomes "abcdefg",
						// while a 7-character name is kept whole.
						if(name.length()>7)
							map.put("Second", name.substring(0,7));
						else
							map.put("Second",name);
						map.put("Third", entry.getString("score"));
						map.put("Fourth",entry.getString("profilePic"));
						map.put("Fifth", entry.getString("flag"));
						if(Constants.Value_leaderBordType.equalsIgnoreCase("4"))
							map.put("Sixth", entry.getString("level"));
						map.put("id", entry.getString("id"));
						Constants.list.add(map);
					}
				}				
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			} finally {
				// This runs on success and on failure alike and frees the client's connections.
				// Protocol and IO errors end the fetch with whatever rows had been parsed.
				httpclient.getConnectionManager().shutdown();
			}
		}
	}

}
