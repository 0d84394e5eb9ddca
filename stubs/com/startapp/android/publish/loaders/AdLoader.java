// Stand-in for the StartApp SDK's ad loader. There is no ad network here: every load fails,
// later, on the main looper, with the request it was given as the ad's error message.
package com.startapp.android.publish.loaders;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.model.AdPreferences;

public class AdLoader {

	private final Ad ad;
	private final AdEventListener listener;
	protected String request;

	public AdLoader(Context context, Ad ad, AdPreferences adPreferences, AdEventListener listener) {
		this.ad = ad;
		this.listener = listener;
		this.request = "placement " + ad.getPlacement();
	}

	public void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ad.setErrorMessage("No ad network: " + request);
				listener.onFailedToReceiveAd(ad);
			}
		});
	}

	/**
	 * The loaders in publish.e start with c().
	 */
	public void c() {
		load();
	}
}
