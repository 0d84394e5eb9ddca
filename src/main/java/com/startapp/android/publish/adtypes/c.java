/*
 * Subclass of e with the INAPP_FULL_SCREEN placement set at construction. Its loadAds passes a,
 * itself, the preferences and the listener to a new e.g and calls c().
 */
package com.startapp.android.publish.adtypes;

import android.content.Context;

import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.model.AdPreferences;

public class c extends e {

	public c(Context context) {
		super(context);
		setPlacement(AdPreferences.Placement.INAPP_FULL_SCREEN);
	}

	@Override
	protected void loadAds(AdPreferences adPreferences,
			AdEventListener adListener) {
		new com.startapp.android.publish.e.g(a, this, adPreferences, adListener).c();	
	}
}
