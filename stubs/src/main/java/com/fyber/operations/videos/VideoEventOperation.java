// Stand-in for the ad SDK's video event (the SDK is not served here): an EventOperation for video ads.
package com.fyber.operations.videos;

import com.fyber.ads.internal.AdEvent;
import com.fyber.operations.AdEventOperation;
import com.fyber.operations.EventOperation;

public final class VideoEventOperation extends EventOperation {

	private VideoEventOperation(final String description) {
		super(description);
	}

	public static final class Builder extends AdEventOperation.Builder<VideoEventOperation, Builder> {
		public Builder(final AdEvent event) {
			super(event);
		}

		@Override
		public VideoEventOperation build() {
			return new VideoEventOperation(describe("video"));
		}
	}
}
