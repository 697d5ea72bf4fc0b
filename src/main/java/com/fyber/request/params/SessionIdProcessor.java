package com.fyber.request.params;

import com.fyber.utils.StringUtils;
import com.fyber.utils.UrlBuilder;

import java.util.UUID;

/**
 * The {@link RequestProcessor} implementation for injecting {@link AdRequestParams#sessionId} into
 * {@link com.fyber.utils.UrlBuilder#sessionId}
 *
 */
public final class SessionIdProcessor implements RequestProcessor {

    /**
     * Runs only when id 0 is listed in processorIds.
     */
    @Override
    public final void process(final AdRequestParams requestParams, final RequestBuilder requestBuilder) {

        String sessionId = requestParams.sessionId;
        if (StringUtils.isNullOrEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString();

            //we need it the next time we are here
            requestParams.sessionId = sessionId;
        }

        final UrlBuilder config = requestBuilder.getConfig();
        config.requestId = requestParams.requestId;
        config.sessionEnabled = true;
        config.sessionId = sessionId;
        // This may pass null when no custom params are stored under "CUSTOM_PARAMS_KEY".
        config.addParameters(requestParams.getCustomParams());
    }
}
