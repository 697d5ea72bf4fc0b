package com.fyber.request.params;

/**
 * Basic interface to manipulate and combine {@link RequestBuilder} and
 * {@link AdRequestParams}.
 *
 */
public interface RequestProcessor {

    /**
     * Applies this processor to the given params and request builder
     *
     * @param requestParams
     * @param requestBuilder
     */
    public void process(final AdRequestParams requestParams, final RequestBuilder requestBuilder);
}
