// Stand-in for the StartApp SDK's loader e.g.
package com.startapp.android.publish.e;

import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.loaders.AdLoader;
import com.startapp.android.publish.model.AdPreferences;

public class g extends AdLoader {

	public g(Context context, Ad ad, AdPreferences adPreferences, AdEventListener listener) {
		super(context, ad, adPreferences, listener);
	}
}
