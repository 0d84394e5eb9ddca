// Stand-in for the signed-in user's Facebook profile. No one signs in here, so none exists.
package com.facebook;

public abstract class Profile {

	public abstract String getId();

	public abstract String getName();
}
