// Stand-in for the ad SDK's offer handler (the SDK is not served here).
package com.fyber.ui.offers;

public interface OfferHandler {
	void invalidate();
}
