// Stand-in for the RevMob ads SDK more-apps link. There is no ad network here: there is no link to open.
package com.revmob.ads.link;

public class RevMobLink {

	public void open() {
	}
}
