/*
 * Subclass of d. Each loadAds call builds an e.f with the counter g and calls its c(), then raises
 * g, so successive calls pass 0, 1, 2.
 */
package com.startapp.android.publish.adtypes;

import android.content.Context;

import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.model.AdPreferences;

public class b extends d {

	private int g = 0;
	
	public b(Context context) {
		super(context);
	}

	@Override
	protected void loadAds(AdPreferences adPreferences,
			AdEventListener adListener) {
		new com.startapp.android.publish.e.f(a, this, g, adPreferences, adListener).c();
		g += 1;
	}
}
