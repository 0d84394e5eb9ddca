// Stand-in for the AdMob (Google Mobile Ads) ad listener.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}
}
