package com.fyber.request.params;

import com.fyber.Sdk;
import com.fyber.SdkConfig;
import com.fyber.utils.MapUtils;
import com.fyber.utils.StringUtils;
import com.fyber.utils.UrlBuilder;
import com.fyber.utils.UrlResolver;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-request settings plus a loose extras map. A processor chain turns them into a RequestBuilder
 * when buildRequest() runs.
 */
public final class AdRequestParams implements AdParams {

    private RequestBuilder  requestBuilder;

    protected String        requestId;

    protected String        baseUrl;

    protected boolean       trackingEnabled;

    /**
     * Keys into RequestProcessorChain. They run in array order, and a repeated id runs again.
     */
    protected int[]         processorIds;

    protected Map<String, Object> extras;

    /**
     * Left empty, SessionIdProcessor fills this with a random UUID. Later builds from the same
     * instance then reuse that session.
     */
    public String          sessionId;

    public AdRequestParams() {
    }

    /**
     * Shallow copy. The processorIds array is shared with the source, and extras values are shared
     * even though the map is new. requestBuilder and sessionId are not copied. An empty source
     * extras leaves this copy's extras null.
     */
    public AdRequestParams(final AdRequestParams that) {
        this.requestId = that.requestId;
        this.baseUrl = that.baseUrl;
        this.trackingEnabled = that.trackingEnabled;
        this.processorIds = that.processorIds;

        if (MapUtils.isNotEmpty(that.extras)) {
            this.extras = new HashMap<>(that.extras);
        }
    }

    /**
     * Sets a base url for this segment
     *
     * @param url
     * @return
     */
    public final AdRequestParams setBaseUrl(final String url) {
        baseUrl = url;
        return this;
    }

    /**
     * Enable or disable tracking. When tracking is enabled,
     * the SDK tracker is called with the delivered responses
     *
     * @param trackingEnabled true to enable. Default is false
     * @return
     */
    public final AdRequestParams setTrackingEnabled(final boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
        return this;
    }

    /**
     * Sets a RequestId object for this segment
     *
     * @param requestId
     * @return
     */
    public final AdRequestParams setRequestId(final String requestId) {
        this.requestId = requestId;
        return this;
    }

    /**
     * Sets the {@link RequestProcessor} ids to be used by the {@link RequestProcessorChain}
     *
     * @param processorIds the process ids that should be used
     * @return
     */
    public final AdRequestParams setProcessorIds(final int... processorIds) {
        this.processorIds = processorIds;
        return this;
    }

    @Override
    public final String getUrl() {
        return baseUrl;
    }

    public final boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    /**
     * Enables or disables reusing a cached response; kept in the extras as "CACHE_ENABLED"
     */
    public final AdRequestParams setCacheEnabled(final boolean cacheEnabled) {
        return putCustomParam("CACHE_ENABLED", cacheEnabled);
    }

    /**
     * Sets the version of the endpoint's API; kept in the extras as "VERSION"
     */
    public final AdRequestParams setVersion(final int major, final int minor, final int patch) {
        return putCustomParam("VERSION", major + "." + minor + "." + patch);
    }

    /**
     * Adds a custom param without a value to the "CUSTOM_PARAMS_KEY" map inside the extras Map,
     * the counterpart of {@link #removeCustomParam(String)}
     *
     * @param key the key to add
     * @return the current {@link AdRequestParams} instance
     */
    public final AdRequestParams addParameter(final String key) {
        Map<String, String> customParams = getCustomParams();
        if (customParams == null) {
            customParams = new HashMap<>();
            ensureExtras().put("CUSTOM_PARAMS_KEY", customParams);
        }
        customParams.put(key, "");
        return this;
    }

    /**
     * Removes a custom param. The key will be removed
     * from the "CUSTOM_PARAMS_KEY" map inside the extras Map
     *
     * @param key the key to remove
     * @return the current {@link AdRequestParams} instance
     */
    public final AdRequestParams removeCustomParam(final String key) {
        Map<String, String> customParams = getCustomParams();
        if (customParams != null) {
            customParams.remove(key);
        }

        return this;
    }

    /**
     * Adds a param to the extras. The key - value pair is stored
     * directly in the extras Map; empty keys are ignored
     *
     * @param key the key of the param
     * @param value the value of the param
     * @return the current {@link AdRequestParams} instance
     */
    public final AdRequestParams putCustomParam(final String key, final Object value) {
        // A null or empty key is ignored silently. A null value is stored, but getParam and
        // getTypedParam treat it as absent.
        if (StringUtils.notNullNorEmpty(key)) {
            ensureExtras().put(key, value);
        }
        return this;
    }

    /**
     * Returns the underlying {@link RequestBuilder}, building the request first
     * if it was not built yet.
     * <br/>
     * <b>
     * NOTE: setting the {@link AdRequestParams} fields after building the request
     * won't have any effect on it!
     * </b>
     * </br>
     *
     * @return the current {@link RequestBuilder}
     */
    public final RequestBuilder getRequestBuilder() {
        // Built only once. Later setter calls have no effect until buildRequest() is called again.
        if (requestBuilder == null) {
            buildRequest();
        }

        return requestBuilder;
    }

    /**
     * Builds a new {@link RequestBuilder} from the base url. If the SDK is started,
     * its {@link RequestProcessorChain} applies the configured {@link #processorIds}
     * to the {@link RequestBuilder}.
     *
     * Remember that if something has been configured AFTER the call to buildRequest,
     * it won't have any effect on the request built for this {@link AdRequestParams} object.
     *
     * @return the current {@link AdRequestParams} instance
     */
    public final AdRequestParams buildRequest() {
        // A fresh UrlBuilder is made on every call, so flags set by processors on an earlier build
        // do not carry over.
        final UrlBuilder config = UrlBuilder.create(UrlResolver.resolve(baseUrl), Sdk.getConfig().credentials);

        requestBuilder = new RequestBuilder(config);

        // Before the SDK is started, no processors run. The request then holds only the resolved
        // base url and credentials.
        if (Sdk.getConfig().isStarted()) {
            Sdk.getConfig().requestProcessorChain.dispatch(this, requestBuilder);
        }

        //refresh request id;
        requestBuilder.refresh();
        return this;
    }

    /**
     * Get the current defined custom params, stored under "CUSTOM_PARAMS_KEY"
     * inside the extras Map. <br/><br/>
     *
     * This method is protected because it is used by the {@link RequestProcessor}
     * implementations of this package.
     *
     * @return the custom params, or null if there are no extras
     */
    protected final Map<String, String> getCustomParams() {

        Map<String, String> params = null;
        // Returns null when the extras map or its "CUSTOM_PARAMS_KEY" entry is absent. Callers
        // must accept null. The cast is unchecked, so a non-String entry fails only when it is
        // read.
        if (extras != null) {
            params = (Map<String, String>) ensureExtras().get("CUSTOM_PARAMS_KEY");
        }

        return params;
    }

    private Map<String, Object> ensureExtras() {
        if (extras == null) {
            extras = new HashMap<>();
        }

        return extras;
    }

    /**
     * Gets a param given it's key. If the param is not found on this {@link AdRequestParams}
     * instance, SDK's internal configuration is asked. If something cannot be found, null
     * is returned.
     *
     * @param key the key of the param you want to retrieve
     * @param <T> the type of the param you want to retrieve, a very handful generic type. See an example:
     *
     *            <p>
     *                <pre>
     *                    <code>String value = &lt;String&gt;getParam("my.param.key");</code>
     *                </pre>
     *            </p>
     *
     * @return the value of the param
     */
    @Override
    public final <T> T getParam(String key) {

        // A key stored with a null value counts as missing and falls through to the SDK settings
        // below.
        if (extras == null || extras.get(key) == null) {
            //let's ask our internal configurations
            SdkConfig sdkConfig = Sdk.getConfig();
            // Only these three keys have SDK-level defaults. Any other missing key yields null.
            switch (key) {

                case "CLOSE_ON_REDIRECT":
                    return (T) Boolean.valueOf(sdkConfig.settings.closeOnRedirect);

                case "NOTIFY_USER_ON_REWARD":
                    return (T) Boolean.valueOf(sdkConfig.settings.notifyUserOnReward);

                case "SHOULD_NOTIFY_ON_USER_ENGAGED":
                    return (T) Boolean.valueOf(sdkConfig.settings.notifyOnUserEngaged);

                default:
                    return null;
            }
        } else {
            // Unchecked cast. A wrong T only surfaces as a ClassCastException at the caller's
            // assignment.
            return (T) extras.get(key);
        }
    }

    /**
     * Gets a typed param given it's key and type (usually the type of the param). If the
     * type is not matching the found parameter, etc., null will be returned.
     *
     * @param key the key of the param you want to retrieve
     * @param type the type of the param you want to retrieve, see an example:
     *
     *             <p>
     *                <pre>
     *                    <code>AuctionInfo value = getParam("my.param.key", AuctionInfo.class);</code>
     *                </pre>
     *             </p>
     *
     * @return the value of the param
     */
    public final <T> T getTypedParam(String key, Class<T> type) {
        T param = null;

        if (MapUtils.isNotEmpty(extras)) {
            Object value = extras.get(key);
            // isAssignableFrom accepts subclasses of type. A value of a different type gives null
            // rather than an exception.
            if (value != null && type.isAssignableFrom(value.getClass())) {
                param = type.cast(value);
            }
        }

        return param;
    }

    /**
     * Gets a typed param given it's key and type (usually the type of the param).
     * If the type is not matching the found parameter, etc., a default value is returned.
     *
     * @param key the key of the param you want to retrieve
     * @param type the type of the param you want to retrieve, see an example:
     *
     *             <p>
     *                <pre>
     *                    <code>AuctionInfo value = getParam("my.param.key", AuctionInfo.class);</code>
     *                </pre>
     *             </p>
     * @return the value of the param
     */
    @Override
    public final <T> T getParamOr(String key, Class<T> type, T defaultValue) {
        final T value = getTypedParam(key, type);
        // The default is also returned when the stored value exists but has the wrong type.
        return value != null ? value : defaultValue;
    }

    /**
     * Same as {@link AdRequestParams#putCustomParam(String, Object)} but returns {@link AdParams}
     *
     * @param key the key of the param you want to set
     * @param value the value of the param you want to set
     * @return the current {@link AdRequestParams} instance as {@link AdParams}
     */
    @Override
    public final AdParams putParam(String key, Object value) {
        return putCustomParam(key, value);
    }

    public final String getRequestId() {
        return this.requestId;
    }
}
