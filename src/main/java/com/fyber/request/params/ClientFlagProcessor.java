package com.fyber.request.params;

/**
 * The {@link RequestProcessor} implementation for injecting the client flag into
 * {@link com.fyber.utils.UrlBuilder}
 *
 */
public final class ClientFlagProcessor implements RequestProcessor {

    @Override
    public final void process(final AdRequestParams requestParams, final RequestBuilder requestBuilder) {
        // Only ever set to true. A fresh UrlBuilder per build resets it.
        requestBuilder.getConfig().clientFlag = true;
    }
}
