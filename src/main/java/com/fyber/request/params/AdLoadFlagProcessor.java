package com.fyber.request.params;

/**
 * The {@link RequestProcessor} implementation for setting the
 * {@link com.fyber.utils.UrlBuilder#adLoadFlag} flag
 *
 */
public final class AdLoadFlagProcessor implements RequestProcessor {

    @Override
    public final void process(final AdRequestParams requestParams, final RequestBuilder requestBuilder) {
        // Only ever set to true. It lasts for the current UrlBuilder only.
        requestBuilder.getConfig().adLoadFlag = true;
    }
}
