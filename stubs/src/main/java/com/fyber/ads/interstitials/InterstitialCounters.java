// Stand-in for the ad SDK's interstitial close counters (the SDK is not served here).
package com.fyber.ads.interstitials;

public final class InterstitialCounters {
	public static int closedAfterClick;
	public static int closedWithoutClick;
	public static int closedWithoutRequest;

	private InterstitialCounters() {
	}
}
