// Stand-in for the ad SDK's ad formats (the SDK is not served here).
package com.fyber.ads;

public enum AdFormat {
	OFFER_WALL, REWARDED_VIDEO, INTERSTITIAL, BANNER
}
