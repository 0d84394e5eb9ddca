// Stand-in for the Facebook SDK's sharer and its result. Nothing is shared here, so no result is made.
package com.facebook.share;

public interface Sharer {

	abstract class Result {
		public abstract String getPostId();
	}
}
