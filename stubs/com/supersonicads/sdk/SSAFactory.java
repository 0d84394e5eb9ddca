// Stand-in for the Supersonic ads SDK factory. There is no ad network here to report to.
package com.supersonicads.sdk;

public class SSAFactory {

	public static SSAAdvertiser getAdvertiserInstance() {
		return new SSAAdvertiser();
	}
}
