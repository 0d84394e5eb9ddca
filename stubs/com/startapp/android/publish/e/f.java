// Stand-in for the StartApp SDK's loader e.f: the request carries the caller's running index.
package com.startapp.android.publish.e;

import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.loaders.AdLoader;
import com.startapp.android.publish.model.AdPreferences;

public class f extends AdLoader {

	public f(Context context, Ad ad, int index, AdPreferences adPreferences, AdEventListener listener) {
		super(context, ad, adPreferences, listener);
		request += ", index " + index;
	}
}
