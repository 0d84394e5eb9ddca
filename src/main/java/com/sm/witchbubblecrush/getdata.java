/*
 * Background task that, once executed, sends one HTTP GET to a fixed URI and discards the
 * response. Its String parameters are never read and its result is always null.
 */
package com.sm.witchbubblecrush;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

public class getdata extends AsyncTask<String, Integer, Double>{
	String data ="";
	/**
	 * Only JSONException and URISyntaxException reach here; their stack traces are printed and
	 * null is still returned.
	 */
	protected Double track(String... params){
	    try {
	    	System.out.println("Sk ----------test");
			postData();
			System.out.println("Sk ----------test1");
		} catch (JSONException e) {
			System.out.println("Sk ----------test2");
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	    return null;
	}
	@Override
	protected Double doInBackground(String... params) {
		return track(params);
	}
	
	/**
	 * Protocol and I/O failures are caught here and only print a marker line. The status code is
	 * read but not kept.
	 */
	public void postData() throws JSONException, URISyntaxException {
		
		System.out.println("Sk ----------test5");
		 try {
			 System.out.println("Sk ----------test6");
			 HttpClient httpclient = new DefaultHttpClient();
			 URI website = new URI("http://www.tracking.example/apptracking/index.php?appid=YOUR_APP_ID");
			 HttpGet getRequest = new HttpGet();
			 getRequest.setURI(website);
			 HttpResponse getResponse = httpclient.execute(getRequest);
			 getResponse.getStatusLine().getStatusCode();
			 System.out.println("Sk ----------test7");
			 
	        } catch (ClientProtocolException e) {
	        	System.out.println("Sk ----------test14");
	        	
	        } catch (IOException e) {
	        	System.out.println("Sk ----------test15");
	        	
	        }
	}

}
