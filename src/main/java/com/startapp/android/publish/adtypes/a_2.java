/*
 * Subclass of f, which holds a list of AdDetails. Its loadAds passes the inherited a, itself, the
 * preferences and the listener to a new e.e and calls its c().
 */
package com.startapp.android.publish.adtypes;

import android.content.Context;

import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.model.AdPreferences;

public class a_2 extends f {

	public a_2(Context context) {
		super(context);
	}

	@Override
	protected void loadAds(AdPreferences adPreferences,
			AdEventListener adListener) {
		new com.startapp.android.publish.e.e(a, this, adPreferences, adListener).c();
	}

}
