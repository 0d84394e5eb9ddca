// Stand-in for the StartApp SDK's interstitial ad. There is no ad network here: a load fails
// through the loader, an ad is never ready and nothing shows.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.loaders.AdLoader;
import com.startapp.android.publish.model.AdPreferences;

public class StartAppAd extends Ad {

	public StartAppAd(Context context) {
		super(context);
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
	}

	/**
	 * Without a listener nobody hears of the failure, so there is nothing to do.
	 */
	public void loadAd() {
	}

	public void loadAd(AdEventListener adListener) {
		load(new AdPreferences(), adListener);
	}

	@Override
	protected void loadAds(AdPreferences adPreferences, AdEventListener adListener) {
		new AdLoader(a, this, adPreferences, adListener).load();
	}

	public boolean isReady() {
		return false;
	}

	/**
	 * Shows nothing and returns false; the StartApp SDK shows a loaded ad.
	 */
	public boolean showAd() {
		return false;
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
