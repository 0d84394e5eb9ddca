// Stand-in for the mediation SDK's thread exception handler: logs what a thread did not catch.
package com.supersonic.mediationsdk.logger;

import android.util.Log;

public class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("ThreadExceptionHandler", "Uncaught exception in " + thread.getName(), ex);
	}
}
