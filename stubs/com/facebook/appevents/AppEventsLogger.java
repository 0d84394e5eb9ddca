// Stand-in for the Facebook app events logger. There is no service to report to, so both calls do nothing.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

	/**
	 * Logs nothing, unlike the Facebook SDK.
	 */
	public static void activateApp(Context context) {
	}

	public static void deactivateApp(Context context) {
	}
}
