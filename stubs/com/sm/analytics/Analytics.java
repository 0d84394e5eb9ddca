// Stand-in for the maker's analytics. There is no analytics server here: events are only logged.
package com.sm.analytics;

import android.util.Log;

public class Analytics {

	public static void sendEvent(String event, String category, String label, String appId,
			String deviceId) {
		Log.d("Analytics", event + " " + category + " " + label + " " + appId + " " + deviceId);
	}
}
