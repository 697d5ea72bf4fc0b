/*
 * Marks a request as a non-rewarded banner: the rewarded and format query params go into the
 * request's UrlBuilder, while the tracking key and ad format go into the params' extras.
 */
package com.fyber.request.params;

import com.fyber.ads.AdFormat;
import com.fyber.utils.UrlBuilder;

/**
 * The {@link RequestProcessor} implementation for {@link AdFormat#BANNER}
 *
 */
public final class BannerRequestProcessor implements RequestProcessor {

    @Override
    public final void process(final AdRequestParams requestParams, final RequestBuilder requestBuilder) {
        UrlBuilder config = requestBuilder.getConfig();

        config.addParam("rewarded", "0").addParam("ad_format", "banner");
        // Stored in the extras map, where getParam and getTypedParam can read them back in later
        // stages.
        requestParams.putCustomParam("TRACKING_URL_KEY", "banner_tracking")
                .putCustomParam("AD_FORMAT", AdFormat.BANNER);
    }
}
