/*
 * Subclass of f, which holds a list of AdDetails. It keeps the NativeAdPreferences given at
 * construction and, in loadAds, passes them as the last argument to a new e.i before calling its
 * c().
 */
package com.startapp.android.publish.adtypes;

import android.content.Context;

import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.nativead.NativeAdPreferences;

public class g extends f {

	private NativeAdPreferences f;
	
	public g(Context context, NativeAdPreferences nativePreferences) {
		super(context);
		this.f = nativePreferences;
	}

	@Override
	protected void loadAds(AdPreferences adPreferences,
			AdEventListener adListener) {
		new com.startapp.android.publish.e.i(a, this, adPreferences, adListener, f).c();
	}


}
