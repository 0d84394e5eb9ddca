// Stand-in for the Facebook app invite dialog. The service cannot be reached, so it can never show.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {

	/**
	 * Always false, unlike the Facebook SDK.
	 */
	public static boolean canShow() {
		return false;
	}

	public static void show(Activity activity, AppInviteContent content) {
	}
}
