package com.fyber.request;

import android.content.Context;

import com.fyber.SdkCore;
import com.fyber.ads.internal.AdEvent;
import com.fyber.network.events.CacheEvent;
import com.fyber.request.core.cache.CacheValidator;
import com.fyber.request.params.AdRequestParams;
import com.fyber.request.params.DispatchTask;
import com.fyber.request.params.ResponseDispatcher;
import com.fyber.result.cache.ResultCache;
import com.fyber.utils.DeviceUtils;
import com.fyber.utils.SafeRunnable;
import com.fyber.utils.SdkLogger;

import java.lang.ref.WeakReference;

/**
 * Abstract parent class for all requesters in the SDK.
 * 
 */
public abstract class Requester<T> {

	protected ResponseDispatcher callbackHolder;
	protected AdRequestParams request;

	protected WeakReference<Context> contextRef;

	protected abstract T self();

	protected abstract ResponseDispatcher createCallbackHolder();

	protected abstract void configureRequest();

	protected abstract void doRequest(Context context, AdRequestParams request);


	/**
	 * Makes a copy of an existing Requester object.
	 * 
	 * @param requester
	 *            the other requester
	 */
	protected Requester(final Requester requester) {
		if (requester == null)
			throw new IllegalArgumentException("requester cannot be null");

		// createCallbackHolder is a subclass override called from this constructor, before
		// subclass fields are set, so overrides must not rely on instance state.
		this.callbackHolder = createCallbackHolder().copyListener(requester.callbackHolder);

		// The parameters are copied, so later changes to either requester do not affect the other.
		this.request = new AdRequestParams(requester.request);

		// Runs after copying, so the subclass's endpoint and settings override whatever the source
		// requester had.
		configureRequest();
	}

	/**
	 * Receives an {@link ErrorCallback} object to use as a reference for
	 * this Requester.
	 * 
	 * @param callback
	 *            the {@link ErrorCallback} object that can be used to handle
	 *            SDK errors.
	 */
	protected Requester(final ErrorCallback callback) {
		if (callback == null)
			throw new IllegalArgumentException("callback cannot be null");

		this.callbackHolder = createCallbackHolder().setListener(callback);

		this.request = new AdRequestParams();

		configureRequest();
	}

	/**
	 * Adds a new parameter to the request.
	 * 
	 * @param parameter
	 *            the parameter to add
	 * @return this Requester
	 */
	public final T withParameter(final String parameter) {
		request.addParameter(parameter);

		return self();
	}

	/**
	 * Starts the request process with all the parameters set before.
	 * 
	 * @param context
	 *            the context used for the request
	 */
	public final void start(final Context context) {
		// Checks run in order and only the first failure is reported, so the callback gets exactly
		// one error.
		boolean errorOccurred = false;

		if (context == null) {
			callbackHolder.fail(RequestError.NULL_CONTEXT_REFERENCE);

			errorOccurred = true;
		} else if (!DeviceUtils.isSupportedApiLevel()) {
			callbackHolder.fail(RequestError.DEVICE_NOT_SUPPORTED);

			errorOccurred = true;
		} else if (!SdkCore.getInstance().isStarted()) {
			callbackHolder.fail(RequestError.SDK_NOT_STARTED);

			errorOccurred = true;
		} else if (!callbackHolder.isListenerAccepted()) {
			callbackHolder.fail(RequestError.MISMATCH_CALLBACK_TYPE);

			errorOccurred = true;
		}

		if (!errorOccurred) {
			// Held weakly so a pending request does not keep an Activity alive.
			contextRef = new WeakReference<Context>(context);

			final SafeRunnable startCallback = new SafeRunnable() {
				@Override
				public final void safeRun() {
					// The holder gets the request before prepare runs, so it sees the same
					// prepared object.
					callbackHolder.params = Requester.this.request;

					Requester.this.request.buildRequest();

					final ResultCache responseCache = SdkCore.getInstance().responseCache;

					final AdRequestParams currentRequest = Requester.this.request;
					final String requestId = currentRequest.getRequestId();
					ResultCache.Entry cachedResponse =
							responseCache.entries.get(requestId);

					if (cachedResponse != null && cachedResponse.available) {
						SdkLogger.debug("RequestAgent", "There's a cached response, checking its validity...");

						boolean stillValid = true;

						for (final CacheValidator validator : responseCache.validators) {
							// Stops at the first validator that rejects; with no validators, any
							// available cached response counts as valid.
							if (!(stillValid = validator.isValid(cachedResponse, currentRequest)))
								break;
						}

						if (stillValid) {
							cachedResponse.markReused();

							SdkLogger.debug("RequestAgent", "The response is valid, proceeding...");
						} else {
							SdkLogger.debug("RequestAgent", "The cached response is not valid anymore");

							// A fill event is sent only for a stale response that was filled at
							// least once.
							if (cachedResponse.fillCount > 0) {
								new CacheEvent.Builder(AdEvent.CachedContainerFill, cachedResponse)
										.build().send();
							}

							// Marked unavailable so later requests with the same id skip it and go
							// to the network.
							cachedResponse.available = false;
							cachedResponse = null;
						}
					} else {
						cachedResponse = null;
					}

					if (cachedResponse != null) {
						// hand the still valid cached response to the callback
						callbackHolder.post(new DispatchTask(callbackHolder, cachedResponse.toResult()));
					} else {
						// context is the strong local captured by the task, not contextRef, so it
						// stays reachable until the task runs.
						doRequest(context, Requester.this.request);
					}
				}
			};
			SdkCore.getInstance().execute(startCallback);
		}
	}
}
