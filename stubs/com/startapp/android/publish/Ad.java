// Stand-in for the StartApp SDK's base ad: a load hands on to the ad type's loadAds.
package com.startapp.android.publish;

import android.content.Context;

import com.startapp.android.publish.model.AdPreferences;

public abstract class Ad {

	protected Context a;
	private AdPreferences.Placement placement;
	private String errorMessage;

	public Ad(Context context) {
		this.a = context;
	}

	public AdPreferences.Placement getPlacement() {
		return placement;
	}

	protected void setPlacement(AdPreferences.Placement placement) {
		this.placement = placement;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public boolean load(AdPreferences adPreferences, AdEventListener adListener) {
		return a(adPreferences, adListener, false);
	}

	/**
	 * Starts loading; true once the ad type's loader is on its way.
	 */
	protected boolean a(AdPreferences adPreferences, AdEventListener adListener, boolean b) {
		loadAds(adPreferences, adListener);
		return true;
	}

	protected abstract void loadAds(AdPreferences adPreferences, AdEventListener adListener);
}
