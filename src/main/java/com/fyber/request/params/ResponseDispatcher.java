package com.fyber.request.params;

import android.os.Handler;

import com.fyber.Sdk;
import com.fyber.ads.Ad;
import com.fyber.request.ErrorCallback;
import com.fyber.request.RequestError;
import com.fyber.utils.SafeRunnable;

/**
 * Class responsible to propagate the successful/failure/error states of a response
 */
public abstract class ResponseDispatcher<U, V> {

    /**
     * The {@link ErrorCallback} to broadcast the response results
     */
    protected ErrorCallback listener;

    /**
     * The array of accepted types (a.k.a classes
     * or inner classes)
     */
    protected final Class<? extends ErrorCallback>[] acceptedTypes;

    /**
     *
     * If we want a custom {@link Handler} to propagate data
     */
    protected Handler handler;

    /**
     * The {@link AdRequestParams} which hold fundamental details of every
     * ad request. In this case for tracking, which happens only if
     * {@link AdRequestParams#isTrackingEnabled()} is true
     */
    public AdRequestParams params;

    /**
     *
     * @param acceptedTypes
     */
    public ResponseDispatcher(final Class<? extends ErrorCallback>... acceptedTypes) {
        // Listeners that match none of these types are rejected by isListenerAccepted().
        this.acceptedTypes = acceptedTypes;
    }

    /**
     * Sets the current listener that should be called on success/failure/error
     *
     * @param listener the object to call on success/failure/error
     * @return the current instance of {@link ResponseDispatcher}
     */
    public final ResponseDispatcher<U, V> setListener(final ErrorCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Copies the {@link #listener} of another {@link ResponseDispatcher}.
     *
     * @param that the object to copy from
     * @return the current {@link ResponseDispatcher} instance
     */
    public final ResponseDispatcher<U, V> copyListener(final ResponseDispatcher that) {
        this.listener = that.listener;
        return this;
    }

    /**
     * Propagates errors to client
     *
     * @param error the error associated with this internal error
     */
    public final void fail(final RequestError error) {
        // The listener is read when the task runs, not when fail is called, so it must be set by
        // then.
        post(new SafeRunnable() {
            @Override
            public final void safeRun() {
                listener.onError(error);
            }
        });
    }

    /**
     * Called on success. Response was handled and everything looks good.
     *
     * @param data the parsed data
     */
    public final void deliverSuccess(U data) {
        // params must be set before any delivery. Tracking runs on the calling thread, before the
        // callback is posted.
        if (params.isTrackingEnabled()) {

            //data that is not an ad is always tracked
            if (!(data instanceof Ad)) {
                // The last argument marks the outcome: 0 for success, 1 for failure.
                Sdk.getConfig().tracker.track(data, params, 0);
            } else if (((Ad) data).clientFlag) {

                //only send tracking when we explicitly pass client parameter
                Sdk.getConfig().tracker.track(data, params, 0);
            }
        }

        post(new SafeRunnable() {
            @Override
            public final void safeRun() {
                onSuccess(data);
            }
        });
    }

    /**
     * Called on failure.
     *
     * @param data the parsed data
     */
    public final void deliverFailure(V data) {
        // Failures are always tracked when tracking is enabled. Only successful Ad results need
        // clientFlag.
        if (params.isTrackingEnabled()) {
            Sdk.getConfig().tracker.track(data, params, 1);
        }

        post(new SafeRunnable() {
            @Override
            public final void safeRun() {
                onFailure(data);
            }
        });
    }

    /**
     * Checks whether the {@link #listener} is one of the {@link #acceptedTypes}
     *
     * @return true if listener is one of {@link #acceptedTypes}. False otherwise
     */
    public final boolean isListenerAccepted() {
        // A null listener is never accepted. An empty acceptedTypes array rejects every listener.
        if (this.listener != null) {
            for (Class<? extends ErrorCallback> clazz : acceptedTypes) {
                if (clazz.isAssignableFrom(this.listener.getClass())) {
                    return true;
                }
            }
        }

        return false;
    }

    public final void post(final SafeRunnable task) {
        // With no custom handler, the task goes to the SDK's own poster.
        if (handler != null) {
            handler.post(task);
        } else {
            Sdk.getConfig().post(task);
        }
    }

    protected abstract void onSuccess(U data);

    protected abstract void onFailure(V data);
}
