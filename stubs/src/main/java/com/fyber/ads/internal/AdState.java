// Stand-in for the ad SDK's ad states (the SDK is not served here).
package com.fyber.ads.internal;

public enum AdState {
	READY_TO_CHECK_OFFERS
}
