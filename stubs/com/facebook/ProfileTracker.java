// Stand-in for the Facebook SDK's profile tracker. No one signs in here, so the profile never changes.
package com.facebook;

public abstract class ProfileTracker {

	public void stopTracking() {
	}

	protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
