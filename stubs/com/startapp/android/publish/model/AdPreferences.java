// Stand-in for the StartApp SDK's ad preferences: only the placements the ad types set.
package com.startapp.android.publish.model;

public class AdPreferences {

	public enum Placement {
		INAPP_FULL_SCREEN, INAPP_OFFER_WALL, INAPP_OVERLAY
	}
}
