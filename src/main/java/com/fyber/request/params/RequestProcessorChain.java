/*
 * Holds a fixed table of request processors keyed by int id and applies them to a freshly built
 * request. The storage step runs first, then each processor named in the params' ids, in the order
 * listed. AdRequestParams.buildRequest calls dispatch only once the SDK has started.
 */
package com.fyber.request.params;

import android.content.Context;
import android.util.SparseArray;

import com.fyber.SdkConfig;

public final class RequestProcessorChain {

    private final SparseArray<RequestProcessor> processors;

    private final RequestStorage           storage;

    public RequestProcessorChain(final Context context, final SdkConfig sdkConfig) {
        storage = new RequestStorage(context);
        processors = new SparseArray<>(10);

        //add all processors, keyed by the ids set with AdRequestParams#setProcessorIds
        processors.put(0, new SessionIdProcessor());
        processors.put(1, new OfferWallRequestProcessor());
        processors.put(2, new ContextRequestProcessor(context, sdkConfig));
        processors.put(3, new BannerRequestProcessor());
        processors.put(4, new InterstitialRequestProcessor());
        processors.put(5, new TransactionProcessor());
        processors.put(6, new OfflineFlagProcessor());
        processors.put(7, new AdLoadFlagProcessor());
        processors.put(8, new ClientFlagProcessor());
        processors.put(9, new UserDataProcessor());
    }

    /**
     * Dispatches a request given it's {@link AdRequestParams} and {@link RequestBuilder}
     *
     * @param params
     * @param request
     */
    public final void dispatch(final AdRequestParams params, final RequestBuilder request) {
        // Runs on every dispatch, even when no processor ids are set.
        storage.process(params, request);

        if (params.processorIds != null) {
            for (final int id : params.processorIds) {
                // Ids are looked up on each pass, so an id listed twice runs its processor twice;
                // an id outside 0 to 9 gets null from the SparseArray, and calling process on it
                // throws.
                processors.get(id).process(params, request);
            }
        }
    }
}
