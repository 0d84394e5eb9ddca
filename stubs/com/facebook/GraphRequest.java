// Stand-in for a Facebook graph request. The service cannot be reached: executeAsync answers later, on
// the main looper, with a response that has no body.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GraphRequest {

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final Callback callback;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
			Callback callback) {
		this.callback = callback;
	}

	public void executeAsync() {
		// Sends nothing; the Facebook SDK calls the Graph API.
		new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse()));
	}
}
