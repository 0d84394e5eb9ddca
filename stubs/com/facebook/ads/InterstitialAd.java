// Stand-in for the Facebook Audience Network interstitial. There is no ad network here: a load
// reports no fill, later on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

	private InterstitialAdListener adListener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd() {
		// Always fails here; the Audience Network SDK requests an ad.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (adListener != null)
					adListener.onError(InterstitialAd.this, new AdError(1001, "No fill"));
			}
		});
	}

	public void show() {
	}
}
