// Stand-in for the maker's ad library (smadslib): the listener of its own-server ads.
package com.sm.smadslib;

import java.util.HashMap;

public interface SMAdsControllerInterface {

	void AdsError(int errorCode);

	void AdsRecived(HashMap<String, String> details);

	void AdsRedirect(int errorCode);
}
