// Stand-in for the StartApp SDK's loader e.j.
package com.startapp.android.publish.e;

import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.loaders.AdLoader;
import com.startapp.android.publish.model.AdPreferences;

public class j extends AdLoader {

	public j(Context context, Ad ad, AdPreferences adPreferences, AdEventListener listener) {
		super(context, ad, adPreferences, listener);
	}
}
