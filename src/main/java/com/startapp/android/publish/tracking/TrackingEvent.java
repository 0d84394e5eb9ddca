/*
 * Value object for one redirect-tracking event: the constructor fixes its category, value and
 * details, the device fields are filled through setters afterwards, and toString joins every field
 * into one line.
 */
package com.startapp.android.publish.tracking;

public class TrackingEvent {

	/**
	 * Outcome of the redirect; toString prints its string form, not the enum constant name.
	 */
	private RedirectResult category;

	private String value;
	private String details;
	private String deviceModel;

	private String orientation;
	private String usedRam;
	private String freeRam;

	private Long sessionTime;
	private String appActivity;

	public RedirectResult getCategory() {
		return category;
	}
	
	public String getValue() {
		return value;
	}
	public String getDetails() {
		return details;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public void setUsedRam(String usedRam) {
		this.usedRam = usedRam;
	}

	public void setFreeRam(String freeRam) {
		this.freeRam = freeRam;
	}

	public String getOrientation() {
		return orientation;
	}

	public String getUsedRam() {
		return usedRam;
	}

	public String getFreeRam() {
		return freeRam;
	}

	public Long getSessionTime() {
		return sessionTime;
	}

	public String getAppActivity() {
		return appActivity;
	}

	public TrackingEvent(RedirectResult category, String value, String details) {
		super();
		this.category = category;
		this.value = value;
		this.details = details;

	}
	
	@Override
	public String toString() {
		// Reads category.getValue() directly, so category must be non-null here; the device model
		// is printed under the label d, and unset fields print as null.
		return "InfoEvent [category=" + category.getValue() + ", value=" + value
				+ ", details=" + details + ", d=" + deviceModel
				+ ", orientation=" + orientation + ", usedRam=" + usedRam
				+ ", freeRam=" + freeRam + ", sessionTime=" + sessionTime
				+ ", appActivity=" + appActivity + "]";
	}

	/**
	 * Redirect outcomes, each paired with the lowercase string that is reported in place of the
	 * constant name.
	 */
	public enum RedirectResult {
		FAILED_SMART_REDIRECT("failed_smart_redirect"),
		EXCEPTION("exception"),
		WRONG_PACKAGE_REACHED("wrong_package_reached"),
		SUCCEEDED_SMART_REDIRECT("succeeded_smart_redirect");

		private String value;

		RedirectResult(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
