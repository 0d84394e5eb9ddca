// Stand-in for the content of a Facebook app invite. Invites never show here, so it keeps nothing.
package com.facebook.share.model;

public class AppInviteContent {

	public static class Builder {
		/**
		 * Ignores the URL; the Facebook builder keeps it.
		 */
		public Builder setApplinkUrl(String url) {
			return this;
		}

		public Builder setPreviewImageUrl(String url) {
			return this;
		}

		public AppInviteContent build() {
			return new AppInviteContent();
		}
	}
}
