// Stand-in for the ad SDK's interstitial event (the SDK is not served here): an EventOperation for interstitial ads.
package com.fyber.operations.interstitials;

import com.fyber.ads.internal.AdEvent;
import com.fyber.operations.AdEventOperation;
import com.fyber.operations.EventOperation;

public final class InterstitialEventOperation extends EventOperation {

	private InterstitialEventOperation(final String description) {
		super(description);
	}

	public static final class Builder extends AdEventOperation.Builder<InterstitialEventOperation, Builder> {
		public Builder(final AdEvent event) {
			super(event);
		}

		@Override
		public InterstitialEventOperation build() {
			return new InterstitialEventOperation(describe("interstitial"));
		}
	}
}
