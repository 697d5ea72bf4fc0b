/*
 * Base for a format handler that keeps one mediation loader per ad format. Only interstitials
 * count as supported, and only when the subclass supplies a mediation adapter. The first load call
 * builds the interstitial loader from that adapter, and later calls reuse it. The banner and
 * rewarded loaders are public fields that are not assigned here and are only read back through
 * getLoader.
 */
package com.fyber.request;

import android.content.Context;

import com.fyber.Sdk;
import com.fyber.ads.AdFormat;
import com.fyber.ads.banners.mediation.BannerError;
import com.fyber.ads.banners.mediation.BannerResult;
import com.fyber.ads.mediation.base.MediationAdapter;
import com.fyber.ads.Ad;
import com.fyber.core.api.loaders.MediationLoader;
import com.fyber.exceptions.MediationException;

import java.util.concurrent.Future;

public abstract class FormatHandler {

	public abstract String getVersion();

	protected abstract MediationAdapter<? extends FormatHandler> createMediation();

	private MediationLoader<Boolean, MediationException> interstitialLoader;
	public MediationLoader<BannerResult, BannerError> bannerLoader;
	public MediationLoader<Boolean, MediationException> rewardedLoader;

	public final boolean supports(final AdFormat type) {
		switch (type) {
			case INTERSTITIAL:
				// Calls createMediation on every check, and every other format reports
				// unsupported.
				return createMediation() != null;
			default:
				return false;
		}
	}

	// The interstitial loader is created lazily on first use
	public final Future<Boolean> load(final Context context, final Ad ad) {

		if (interstitialLoader == null) {
			// The adapter is read once here, so a different later result from createMediation does
			// not reach the cached loader.
			interstitialLoader = Sdk.loaderBuilder().withMediation(createMediation()).build();
		}
		return interstitialLoader.load(context, ad);
	}

	/**
	 * Returns null for interstitials until load has run once, and for any unlisted format.
	 */
	public final MediationLoader getLoader(final AdFormat type) {
		switch (type) {
			case INTERSTITIAL:
				return interstitialLoader;
			case BANNER:
				return bannerLoader;
			case REWARDED_VIDEO:
				return rewardedLoader;
			default:
				return null;
		}
	}
}
