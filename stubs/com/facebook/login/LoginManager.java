// Stand-in for the Facebook login manager. The sign-in service cannot be reached: a login attempt ends
// later, on the main looper, in the registered callback's onCancel.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

	private static final LoginManager instance = new LoginManager();

	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		cancelLater();
	}

	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		cancelLater();
	}

	/**
	 * Both logins end in onCancel here; the Facebook SDK opens its login screen.
	 */
	private void cancelLater() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (callback != null)
				callback.onCancel();
		});
	}
}
