/*
 * A single callback whose one flag reports the outcome.
 */
package com.sm.ads;

/**
 * Told by SMAdsConfig once the ads policy is loaded and the networks are started.
 */
public interface AdsLoadingListner {

	public void libLoaded(boolean isLoaded);
}
