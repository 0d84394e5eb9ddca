/*
 * Subclass of f built from an Activity. It keeps its own AdDetails list, and load returns the
 * negated result of the superclass's three-argument a with false. loadAds starts an n on the
 * activity.
 */
package com.startapp.android.publish.adtypes;

import android.app.Activity;

import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.e.n;
import com.startapp.android.publish.model.AdDetails;
import com.startapp.android.publish.model.AdPreferences;

import java.util.List;

public class l extends f {

	/**
	 * Shadows the list in f; the overrides below read and write only this field.
	 */
	private List<AdDetails> f = null;

	public l(Activity activity) {
		super(activity);
	}

	/**
	 * 
	 * @return this ad's details
	 */
	@Override
	public List<AdDetails> a() {
		return f;
	}

	/**
	 * Sets ad details for this ad.
	 * 
	 * @param adDetails
	 */
	@Override
	public void a(List<AdDetails> adDetails) {
		this.f = adDetails;
	}

	public void a(AdPreferences adPreferences, AdEventListener adListener) {
		load(adPreferences, adListener);
	}

	@Override
	public boolean load(AdPreferences adPreferences,
			AdEventListener adListener) {
		return !super.a(adPreferences, adListener, false);
	}

	@Override
	protected void loadAds(AdPreferences adPreferences,
			AdEventListener adListener) {
		// The cast requires the inherited a to be an Activity, or it throws ClassCastException.
		new n((Activity) a, this, adPreferences, adListener).c();
	}

}
