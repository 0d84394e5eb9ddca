/*
 * Subclass of e with the INAPP_OFFER_WALL placement set at construction. Its loadAds passes a,
 * itself, the preferences and the listener to a new e.j and calls c().
 */
package com.startapp.android.publish.adtypes;

import android.content.Context;

import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.model.AdPreferences;

public class i extends e {
	
	public i(Context context) {
		super(context);
		setPlacement(AdPreferences.Placement.INAPP_OFFER_WALL);

	}

	@Override
	protected void loadAds(AdPreferences adPreferences,
			AdEventListener adListener) {
		new com.startapp.android.publish.e.j(a, this, adPreferences, adListener).c();
	}

}
