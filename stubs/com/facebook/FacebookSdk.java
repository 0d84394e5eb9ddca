// Stand-in for the Facebook SDK's entry point. There is no service to set up, so both calls do nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

	/**
	 * Does nothing here; the Facebook SDK initializes itself in this call.
	 */
	public static void sdkInitialize(Context context) {
	}

	public static void addLoggingBehavior(LoggingBehavior behavior) {
	}
}
