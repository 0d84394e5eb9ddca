// Stand-in for the Facebook SDK's logging switches.
package com.facebook;

public enum LoggingBehavior {
	REQUESTS
}
