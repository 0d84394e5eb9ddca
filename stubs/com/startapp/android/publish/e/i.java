// Stand-in for the StartApp SDK's native ad loader e.i.
package com.startapp.android.publish.e;

import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.loaders.AdLoader;
import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.nativead.NativeAdPreferences;

public class i extends AdLoader {

	public i(Context context, Ad ad, AdPreferences adPreferences, AdEventListener listener,
			NativeAdPreferences nativePreferences) {
		super(context, ad, adPreferences, listener);
	}
}
