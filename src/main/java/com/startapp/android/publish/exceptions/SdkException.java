/*
 * Checked exception that carries a message and cause plus a fatal flag, which stays false unless
 * the three-argument constructor sets it.
 */
package com.startapp.android.publish.exceptions;

public class SdkException extends Exception {

	private boolean fatal = false;

	public SdkException() {
		super();
	}

	public SdkException(String message, Throwable cause) {
		this(message, cause, false);
	}

	public SdkException(String message, Throwable cause, boolean fatal) {
		super(message, cause);
		this.fatal = fatal;
	}

	public boolean isFatal(){
		return fatal;
	}

}
