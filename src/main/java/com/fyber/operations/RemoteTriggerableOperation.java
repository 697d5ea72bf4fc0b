package com.fyber.operations;

import com.fyber.utils.HttpConnection;
import com.fyber.utils.SdkLogger;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * <p>
 * This implementation of the Callable<T> interface can be configured to fire a HTTP request when
 * "call()" is invoked (such as when running on the Fyber Executor Service) and to parse the
 * response with a {@link ResponseParser}.
 * </p>
 *
 * @param <V> The type of the object returned by the request
 */
public final class RemoteTriggerableOperation<V> implements Callable<V> {

    /**
     * <p>
     * Private constructor, use {@link Builder} to instantiate.
     * </p>
     *
     * @param builder The {@link com.fyber.operations.RemoteTriggerableOperation.Builder} used to
     *                build the operation
     */
    private RemoteTriggerableOperation(Builder<V> builder) {
        // The url, holder and parser are taken over as they are. params refers to the same map the
        // builder holds.
        this.url = builder.url;
        this.params = builder.params;
        this.resultHolder = builder.resultHolder;
        this.parser = builder.parser;
    }

    private final String url;

    /**
     * This is null unless the builder's params were set.
     */
    private Map<String, String> params;
    private final ResultHolder<V> resultHolder;
    private final ResponseParser<V> parser;

    /**
     * <p>
     * Builder to create an instance of a remote triggerable operation.
     * </p>
     *
     * @param <V> the type of which the response will parsed to.
     */
    public final static class Builder<V> {

        /**
         * Package-private, so only code in this package can set it. Otherwise it stays null.
         */
        ResultHolder<V> resultHolder;
        public Map<String, String> params;
        String url;
        /**
         * This is a raw type, so whatever parser is assigned is used unchecked as
         * ResponseParser<V>.
         */
        public ResponseParser parser;

        /**
         * <p>
         * Creates a new instance of the builder.
         * </p>
         *
         * @param url The url used when this operation fires a HTTP request.
         */
        public Builder(final String url) {
            this.url = url;
            // The default parser returns the body unchanged, so V must be String unless another
            // parser is assigned.
            this.parser = new IdentityParser();
        }

    }

    /**
     * <p>
     * Parser used to provide a way to parse the HTTP response to a "V" instance. On failure it
     * should throw an exception.
     * </p>
     *
     * @param <V> The type of the object built by the parser
     */
    public interface ResponseParser<V> {
        /**
         * <p>
         * Parses the string into "V". In case of failure it can either return null or throw an
         * exception.
         * </p>
         *
         * @param value the value to be parsed
         * @return the object "V" created by the parser
         * @throws Exception if the parser could not parse the string
         */
        V parse(final String value) throws Exception;

    }

    /**
     * This is a raw type so one class can serve any V; it passes the string through.
     */
    static final class IdentityParser implements ResponseParser {

        private IdentityParser() {
        }

        @Override
        public final Object parse(final String value) throws Exception {
            return value;
        }
    }

    /**
     * <p>
     * Holder for the result of the operation; it declares no methods.
     * </p>
     *
     * @param <V> the generic type
     */
    public interface ResultHolder<V> {
    }

    /**
     * Responsible for executing the HTTP request and handling the response according to the
     * parser logic defined in the specified {@link ResponseParser}
     *
     * @throws Exception when an error occurs
     */
    @Override
    public final V call() throws Exception {
        // Stays null when an IOException occurs, and also when the parser returns null.
        V object = null;

        try {
            SdkLogger.debug("RemoteTriggerableOperation", "Loading URL: " + url);

            // performs the request
            final HttpConnection httpRequest = HttpConnection
                    .create(url)
                    .withParams(params);
            final HttpConnection response = httpRequest.execute();

            // The body is cast to String before it is parsed.
            final String content = (String) response.getBody();

            // Parser exceptions are not caught here and propagate from call; only an IOException
            // is swallowed.
            object = parser.parse(content);

        } catch (IOException e) {
            SdkLogger.error("RemoteTriggerableOperation",
                    "An error occurred, aborting the request... - " + e.getMessage(), e);
        }
        return object;
    }
}
