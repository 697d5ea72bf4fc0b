/*
 * Marks a request as a non-rewarded interstitial, adding the rewarded and format query params to
 * the UrlBuilder and recording the tracking key and ad format in the params' extras.
 */
package com.fyber.request.params;

import com.fyber.ads.AdFormat;
import com.fyber.utils.UrlBuilder;

/**
 * The {@link RequestProcessor} implementation for {@link AdFormat#INTERSTITIAL}
 *
 */
public final class InterstitialRequestProcessor implements RequestProcessor {

    @Override
    public final void process(final AdRequestParams requestParams, final RequestBuilder requestBuilder) {
        final UrlBuilder config = requestBuilder.getConfig();

        config.addParam("rewarded", "0").addParam("ad_format", "interstitial");
        // The calls can be chained because putCustomParam returns the same params instance;
        // running this again overwrites the earlier values.
        requestParams.putCustomParam("TRACKING_URL_KEY", "interstitial_tracking")
                .putCustomParam("AD_FORMAT", AdFormat.INTERSTITIAL);
    }
}
