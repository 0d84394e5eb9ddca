package com.startapp.android.publish.adtypes;

import android.content.Context;

import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.loaders.AdLoader;
import com.startapp.android.publish.model.AdPreferences;

/**
 * Ad that uses the in-app overlay placement.
 */
public class OverlayAd extends BaseAd {

	public OverlayAd(Context context){
		super(context);
		// The placement is fixed at construction, so every load of this instance asks for the
		// in-app overlay slot.
		setPlacement(AdPreferences.Placement.INAPP_OVERLAY);
	}

	/**
	 * Starts loading the overlay ad.
	 * @deprecated
     *
	 * @param adPreferences preferences used for loading the ad
	 * @param adListener listener passed on to the loading process
     *
	 * @return the result of the base class loading method
	 */
	@Override
	@Deprecated
	public boolean load(AdPreferences adPreferences, AdEventListener adListener) {
		return super.startLoading(adPreferences, adListener, false);
	}

    @Override
    protected void loadAds(AdPreferences adPreferences, AdEventListener adListener){
        // A new loader is built on every call; no loader is kept or reused between loads.
        AdLoader apl = new AdLoader(context, this, adPreferences,adListener);
        apl.load();
    }
}
