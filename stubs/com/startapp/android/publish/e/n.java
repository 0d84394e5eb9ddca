// Stand-in for the StartApp SDK's loader e.n, built from an Activity.
package com.startapp.android.publish.e;

import android.app.Activity;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.loaders.AdLoader;
import com.startapp.android.publish.model.AdPreferences;

public class n extends AdLoader {

	public n(Activity activity, Ad ad, AdPreferences adPreferences, AdEventListener listener) {
		super(activity, ad, adPreferences, listener);
	}
}
