// Stand-in for the RevMob ads SDK fullscreen ad. There is no ad network here: show() reports, later
// on the main looper, that no ad was received.
package com.revmob.ads.fullscreen;

import android.os.Handler;
import android.os.Looper;

import com.revmob.RevMobAdsListener;

public class RevMobFullscreen {

	private final RevMobAdsListener listener;

	public RevMobFullscreen(RevMobAdsListener listener) {
		this.listener = listener;
	}

	public void show() {
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onRevMobAdNotReceived("No ad");
			}
		});
	}
}
