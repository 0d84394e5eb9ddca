// Stand-in for the RevMob ads SDK listener.
package com.revmob;

public interface RevMobAdsListener {

	void onRevMobAdNotReceived(String message);
}
