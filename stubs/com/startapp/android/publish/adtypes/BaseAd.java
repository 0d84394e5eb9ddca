// Stand-in for the StartApp SDK's BaseAd (OverlayAd's base).
package com.startapp.android.publish.adtypes;

import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.model.AdPreferences;

public abstract class BaseAd extends Ad {

	protected Context context;

	public BaseAd(Context context) {
		super(context);
		this.context = context;
	}

	protected boolean startLoading(AdPreferences adPreferences, AdEventListener adListener, boolean b) {
		return a(adPreferences, adListener, b);
	}
}
