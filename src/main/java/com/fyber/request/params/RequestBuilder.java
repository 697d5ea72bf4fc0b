package com.fyber.request.params;

import com.fyber.utils.StringUtils;
import com.fyber.utils.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Internal stuff for {@link UrlBuilder} management
 * and builder
 *
 */
public final class RequestBuilder {

    /**
     * Struct-like object that handles
     * internal state for http configuration
     */
    protected UrlBuilder config;

    /**
     * Holds the result of config.buildUrl(). It is recomputed by refresh().
     */
    protected String requestId;

    //public fields
    public boolean       hasUserData;

    /**
     * Returned live by getHeaders(), so later addHeader calls are visible to holders of that map.
     */
    protected Map<String, String> headers = new HashMap<>(3);

    public RequestBuilder(final UrlBuilder config) {
        this.config = config;
    }

    /**
     * Adds an optional header to this request builder
     *
     * @param key the key ({@link StringUtils#notNullNorEmpty(String)} apply)
     * @param value the value
     * @return
     */
    public final RequestBuilder addHeader(final String key, final String value) {
        // Empty or null keys are dropped. A null value is still stored.
        if (StringUtils.notNullNorEmpty(key)) {
            headers.put(key, value);
        }
        return this;
    }

    public final String getRequestId() {
        // Built lazily on first access, so config changes made before that first call are
        // included.
        if (StringUtils.isNullOrEmpty(requestId)) {
            refresh();
        }

        return requestId;
    }

    public final RequestBuilder refresh() {
        requestId = config.buildUrl();
        return this;
    }

    public final UrlBuilder getConfig() {
        return config;
    }

    public final Map<String, String> getHeaders() {
        return headers;
    }
}
