/*
 * Serializable holder of tracking settings whose fields start at fixed defaults and are read only
 * through getters.
 */
package com.startapp.android.publish.tracking;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class TrackingConfig implements Serializable {

	/**
	 * The default target string is built when the class loads, from a fixed array of character
	 * codes decoded with the platform default charset.
	 */
	private static final String DEFAULT_TARGET = new String(new byte[]{104, 116, 116, 112, 58, 47, 47, 119, 119, 119, 46, 115, 116,
            97, 114, 116, 97, 112, 112, 101, 120, 99, 104, 97, 110, 103, 101, 46, 99, 111, 109, 47, 116, 114, 97, 99,
            107, 105, 110, 103, 47, 105, 110, 102, 111, 69, 118, 101, 110, 116});
	
    private String target = DEFAULT_TARGET;
    private boolean enabled = false;
    private int maxRetries = 3;
    private int timeoutSeconds = 10;
    private float sampleRate = 0.01f;

    public String getTarget() {
		return target;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getMaxRetries() {
		return maxRetries;
	}

	/**
	 * The timeout is stored in seconds and returned in milliseconds, so the default of 10 gives
	 * 10000.
	 */
	public long getTimeout() {
		return TimeUnit.SECONDS.toMillis(timeoutSeconds);
	}

	public float getSampleRate() {
		return sampleRate;
	}

}
