// Stand-in for the ad SDK's banner event (the SDK is not served here): an EventOperation for banner ads.
package com.fyber.operations.banners;

import com.fyber.ads.internal.AdEvent;
import com.fyber.operations.AdEventOperation;
import com.fyber.operations.EventOperation;

public final class BannerEventOperation extends EventOperation {

	private BannerEventOperation(final String description) {
		super(description);
	}

	public static final class Builder extends AdEventOperation.Builder<BannerEventOperation, Builder> {
		public Builder(final AdEvent event) {
			super(event);
		}

		@Override
		public BannerEventOperation build() {
			return new BannerEventOperation(describe("banner"));
		}
	}
}
