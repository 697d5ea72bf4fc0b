package com.fyber.operations;

import com.fyber.utils.HttpConnection;
import com.fyber.utils.SdkLogger;
import com.fyber.utils.StringUtils;
import com.fyber.utils.UrlBuilder;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * <p>
 * Base class to be used for making network requests that need to be performed asynchronously,
 * either as a {@link Runnable} or as a {@link Callable}.
 * <p>
 * The classes that extend {@link com.fyber.operations.NetworkOperation} need to take care of
 * implementing how the the network request is parsed in 'parseResponse'; thrown errors:
 * <ul>
 *     <li>IOException (if 'catchIoErrors' is set to true, default):
 *     connection-related errors, so the error handling is overridable by 'handleError'
 *     <li>Other exceptions: parsing-related errors (only logged when run as a {@link Runnable})
 * </ul>
 *
 * @param <V> The type of the object parsed from the server response
 */
public abstract class NetworkOperation<V> implements Runnable, Callable<V> {

    protected UrlBuilder requestBuilder;
    /**
     * This stays null with the one-argument constructor and is passed to withParams as is.
     */
    private Map<String, String> params;
    private String url;

    protected boolean catchIoErrors = true;

    /**
     * <p>
     * The constructor for {@link com.fyber.operations.NetworkOperation}. It receives the object of
     * class {@link UrlBuilder} to construct the final url to be requested.
     * </p>
     *
     * @param requestBuilderForRequest the builder to parse into URL
     */
    protected NetworkOperation(final UrlBuilder requestBuilderForRequest) {
        this.requestBuilder = requestBuilderForRequest;
    }

    /**
     * <p>
     * The constructor for {@link com.fyber.operations.NetworkOperation}. It receives the object of
     * class {@link UrlBuilder} to construct the final url to be requested. It also
     * receives a Map with the url parameters.
     * </p>
     *
     * @param requestBuilderForRequest the builder to parse into URL
     * @param params                   Map of parameters to be added to the URL
     */
    protected NetworkOperation(final UrlBuilder requestBuilderForRequest, final Map<String, String> params) {
        this.requestBuilder = requestBuilderForRequest;
        this.params = params;
    }

    @Override
    public void run() {
        // Here an IOException always reaches handleError, whatever catchIoErrors says, and its
        // return value is dropped. Any other exception is only logged.
        try {
            executeRequest();
        } catch (final IOException e) {
            SdkLogger.error(getLogTag(), "An error occurred", e);
            handleError(e);
        } catch (final Exception e) {
            SdkLogger.error(getLogTag(), "An error occurred", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public V call() throws Exception {
        // With catchIoErrors false, IOExceptions reach the caller, e.g. through Future.get.
        // Exceptions other than IOException always do.
        if (catchIoErrors) {
            try {
                return executeRequest();
            } catch (final IOException e) {
                SdkLogger.error(getLogTag(), "An error occurred", e);
                // The value from handleError becomes the result of call.
                return handleError(e);
            }
        } else {
            return executeRequest();
        }
    }

    private V executeRequest() throws Exception {
        // When shouldExecute returns false, no request is made and the result is null.
        if (shouldExecute()) {
            // The url is built only once and then reused, so later changes to requestBuilder do
            // not affect repeated runs.
            if (StringUtils.isNullOrEmpty(url)) {
                url = requestBuilder.buildUrl();
            }

            SdkLogger.debug(getLogTag(), "sending request to " + url);

            // performs the request
            final HttpConnection httpRequest = HttpConnection
                    .create(url)
                    .withParams(params);
            final HttpConnection response = httpRequest.execute();

            // parseResponse runs on the thread that runs this operation, which is a pool thread
            // when it is submitted to an executor.
            return parseResponse(response);
        } else {
            return null;
        }
    }

    /**
     * <p>
     * Extend this method with your http call response handler. This method will be called in a
     * background thread.
     * </p>
     *
     * @param response the response of the performed request
     * @return the value parsed by 'response'
     * @throws IOException if requests failure
     * @throws Exception   if response parsing failure
     */
    protected abstract V parseResponse(final HttpConnection response) throws Exception;

    /**
     * Override this method to handle connection related errors.
     *
     * @param e the exception that caused the failure.
     * @return a given return value (otherwise, null)
     */
    protected abstract V handleError(final IOException e);

    /**
     * <p>
     * Overwrite this method in order to return the tag to be used whenever logging.
     * </p>
     *
     * @return a String with this class concrete name.
     */
    protected abstract String getLogTag();

    /**
     * Override in order to alter when the {@link #parseResponse} is invoked. If 'false' is returned,
     * then the request will not be invoked at all, returning null in such case.
     *
     * @return true if the {@link #parseResponse} method must be invoked. False otherwise
     */
    protected boolean shouldExecute() {
        return true;
    }
}
