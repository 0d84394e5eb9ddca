// Stand-in for the mediation SDK's event: the nine values EventWriter stores.
package com.supersonic.mediationsdk.events;

public class Event {

	private int eventId;
	private long timestamp;
	private String provider;
	private int sessionDepth;
	private String status;
	private String placement;
	private String rewardName;
	private int rewardAmount;
	private String transId;

	public Event(int eventId, long timestamp, String provider, int sessionDepth, String status,
			String placement, String rewardName, int rewardAmount, String transId) {
		this.eventId = eventId;
		this.timestamp = timestamp;
		this.provider = provider;
		this.sessionDepth = sessionDepth;
		this.status = status;
		this.placement = placement;
		this.rewardName = rewardName;
		this.rewardAmount = rewardAmount;
		this.transId = transId;
	}

	public int getEventId() {
		return eventId;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getProvider() {
		return provider;
	}

	public int getSessionDepth() {
		return sessionDepth;
	}

	public String getStatus() {
		return status;
	}

	public String getPlacement() {
		return placement;
	}

	public String getRewardName() {
		return rewardName;
	}

	public int getRewardAmount() {
		return rewardAmount;
	}

	public String getTransId() {
		return transId;
	}
}
