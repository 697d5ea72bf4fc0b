/*
 * Tags a request's params with the offer wall format in the extras; unlike the banner and
 * interstitial processors, it adds no URL params.
 */
package com.fyber.request.params;

import com.fyber.ads.AdFormat;

/**
 * The {@link RequestProcessor} implementation for {@link AdFormat#OFFER_WALL}
 *
 */
public final class OfferWallRequestProcessor implements RequestProcessor {

    @Override
    public final void process(final AdRequestParams requestParams, final RequestBuilder requestBuilder) {
        requestParams.putCustomParam("AD_FORMAT", AdFormat.OFFER_WALL);
    }
}
