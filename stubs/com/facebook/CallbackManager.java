// Stand-in for the Facebook SDK's callback manager. No SDK screen is ever started, so no activity result
// belongs to it.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	/**
	 * Drops the result, which the Facebook SDK passes to registered callbacks.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
