// Stand-in for the ad SDK's interstitial ad (the SDK is not served here).
package com.fyber.ads.interstitials;

import com.fyber.ads.Ad;
import com.fyber.ads.interstitial.InterstitialAd;
import com.fyber.request.params.AdRequestParams;

public final class Interstitial extends Ad {

	public final InterstitialAd controller;

	public Interstitial(final AdRequestParams requestParams, final InterstitialAd controller) {
		super(requestParams);
		this.controller = controller;
	}
}
