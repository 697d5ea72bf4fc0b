// Stand-in for the ad SDK's banner ad (the SDK is not served here).
package com.fyber.ads.banners;

import com.fyber.ads.Ad;
import com.fyber.ads.banners.controller.BannerAd;
import com.fyber.ads.banners.controller.BannerListener;
import com.fyber.request.params.AdRequestParams;

public final class Banner extends Ad {

	public final BannerAd controller;
	public final BannerListener listener;

	public Banner(final AdRequestParams requestParams, final BannerAd controller, final BannerListener listener) {
		super(requestParams);
		this.controller = controller;
		this.listener = listener;
	}
}
