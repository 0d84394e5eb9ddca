// Stand-in for the Facebook share dialog. Nothing is shared here, so its callback is never called.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;

public class ShareDialog {

	public ShareDialog(Activity activity) {
	}

	/**
	 * Drops the callback, which the Facebook SDK registers.
	 */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
	}
}
