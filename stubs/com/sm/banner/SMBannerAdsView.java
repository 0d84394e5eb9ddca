// Stand-in for the maker's banner ad view. There is no ad network here: the view stays empty.
package com.sm.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class SMBannerAdsView extends View {

	public SMBannerAdsView(Activity activity, Context context) {
		super(activity);
	}
}
