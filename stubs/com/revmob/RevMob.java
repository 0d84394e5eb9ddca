// Stand-in for the RevMob ads SDK session. There is no ad network here: its ads have nothing to show.
package com.revmob;

import android.app.Activity;

import com.revmob.ads.fullscreen.RevMobFullscreen;
import com.revmob.ads.link.RevMobLink;

public class RevMob {

	public static RevMob start(Activity activity) {
		return new RevMob();
	}

	public RevMobFullscreen createFullscreen(Activity activity, RevMobAdsListener listener) {
		return new RevMobFullscreen(listener);
	}

	public RevMobLink createAdLink(Activity activity, RevMobAdsListener listener) {
		return new RevMobLink();
	}
}
