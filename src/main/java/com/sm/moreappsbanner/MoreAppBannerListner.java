/*
 * A single callback for whatever needs to react to banner clicks.
 */
package com.sm.moreappsbanner;

/**
 * Told by MoreAppsBanner when its ad is clicked, before the ad opens.
 */
public interface MoreAppBannerListner {

	public void onAdsClick();
}
