package com.fyber.request.params;

/**
 * Read and write access to request params. The implementation keeps them in its extras map.
 */
public interface AdParams {

    /**
     * The base url as set, before it is resolved.
     */
    String getUrl();

    /**
     * Adds a param to the request
     *
     * @param key
     * @param value
     * @return
     */
    AdParams putParam(final String key, final Object value);

    /**
     * retrieves a param from the current request
     *
     * @param key
     * @return
     */
    <T> T getParam(final String key);

    /**
     * Retrieves a param from the current request, or the defaultValue
     * if the former is not available
     *
     * @param key
     * @param defaultValue
     * @return
     */
    <T> T getParamOr(final String key, Class<T> type, T defaultValue);
}
