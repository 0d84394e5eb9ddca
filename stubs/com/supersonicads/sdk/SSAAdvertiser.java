// Stand-in for the Supersonic ads SDK advertiser tracking. There is no ad network here: a report
// goes nowhere.
package com.supersonicads.sdk;

import android.app.Activity;

public class SSAAdvertiser {

	public void reportAppStarted(Activity activity) {
	}
}
