/*
 * Subclass of e with the INAPP_OVERLAY placement set at construction. Its loadAds is public and
 * passes a, itself, the preferences and the listener to a new e.l, then calls c().
 */
package com.startapp.android.publish.adtypes;

import android.content.Context;

import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.model.AdPreferences;

public class j extends e {

	public j(Context context) {
		super(context);
		setPlacement(AdPreferences.Placement.INAPP_OVERLAY);
	}

	@Override
	public void loadAds(AdPreferences adPreferences,
			AdEventListener adListener) {
		new com.startapp.android.publish.e.l(a, this, adPreferences, adListener).c();
	}

}
