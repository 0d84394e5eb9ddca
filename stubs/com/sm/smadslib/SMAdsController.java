// Stand-in for the maker's ad library (smadslib): its own-server ads. There is no ad server here:
// every request reports an error, later on the main looper.
package com.sm.smadslib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class SMAdsController {

	private final SMAdsControllerInterface listener;

	public SMAdsController(String smId, int adsType, String appName, Object extra,
			SMAdsControllerInterface listener, Activity activity) {
		this.listener = listener;
	}

	public void getAds(boolean fullAds, Activity activity) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.AdsError(0);
			}
		});
	}
}
