// Stand-in for the Facebook SDK's access token. No one signs in here, so there is never a current token.
package com.facebook;

import java.util.Set;

public abstract class AccessToken {

	/**
	 * Always null here; the Facebook SDK returns the signed-in user's token.
	 */
	public static AccessToken getCurrentAccessToken() {
		return null;
	}

	public abstract Set<String> getPermissions();
}
