// Stand-in for the ad SDK's rewarded video ad (the SDK is not served here).
package com.fyber.ads.videos;

import com.fyber.ads.Ad;
import com.fyber.ads.videos.rewarded.RewardedVideoAd;
import com.fyber.request.params.AdRequestParams;

public final class RewardedVideo extends Ad {

	public final RewardedVideoAd controller;

	public RewardedVideo(final AdRequestParams requestParams, final RewardedVideoAd controller) {
		super(requestParams);
		this.controller = controller;
	}
}
