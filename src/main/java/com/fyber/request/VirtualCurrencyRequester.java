package com.fyber.request;

import android.content.Context;

import com.fyber.SdkCore;
import com.fyber.network.CurrencyRequestOperation;
import com.fyber.request.params.AdRequestParams;
import com.fyber.request.params.ResponseDispatcher;
import com.fyber.result.Failure;
import com.fyber.result.Reward;
import com.fyber.utils.StringUtils;

/**
 * This class allows the creation of a virtual currency request, returning a
 * {@link Failure} or a {@link Reward} object.
 * 
 */
public final class VirtualCurrencyRequester extends Requester<VirtualCurrencyRequester> {
	/**
	 * Makes a copy of an existing {@link Requester} object. Should be used
	 * when one wants to reuse the same request parameters on different
	 * requesters, and use the same callback.
	 * 
	 * @param requester
	 *            the other requester
	 * @return the new {@link Requester}
	 */
	public static VirtualCurrencyRequester create(final Requester requester) {
		// The copy keeps the source's callback and parameters, but configureRequest resets the
		// endpoint to vcs with caching off.
		return new VirtualCurrencyRequester(requester);
	}

	/**
	 * Receives a {@link ResultCallback} object to use as a reference
	 * for this {@link Requester}.
	 * 
	 * @param callback
	 *            the {@link ResultCallback} object that can be used to handle
	 *            SDK errors.
	 * @return a {@link VirtualCurrencyRequester}
	 */
	public static VirtualCurrencyRequester create(final ResultCallback callback) {
		return new VirtualCurrencyRequester(callback);
	}

	/**
	 * Sets the currency ID of the request.
	 * 
	 * @param currencyId
	 *            the currency ID
	 * @return the current {@link VirtualCurrencyRequester}
	 */
	public final VirtualCurrencyRequester withCurrencyId(final String currencyId) {
		// Overwrites any currency id set before; a null id is stored as given.
		request.putCustomParam("CURRENCY_ID", currencyId);
		return this;
	}

	/**
	 * Notifies the user on the device whenever they received a reward for a
	 * specific request.
	 * 
	 * @return the current {@link VirtualCurrencyRequester}
	 */
	public final VirtualCurrencyRequester notifyUserOnReward() {
		request.putCustomParam("NOTIFY_USER_ON_REWARD", Boolean.TRUE);
		return this;
	}

	/**
	 * Private constructor for a {@link VirtualCurrencyRequester} given a
	 * {@link ResultCallback}.
	 *
	 * @param resultCallback
	 *            the callback to notify
	 */
	private VirtualCurrencyRequester(final ResultCallback resultCallback) {
		super(resultCallback);
	}

	/**
	 * Private constructor for a {@link VirtualCurrencyRequester} given another
	 * requester.
	 *
	 * @param requester
	 *            the requester to copy
	 */
	private VirtualCurrencyRequester(final Requester requester) {
		super(requester);
	}

	@Override
	protected final VirtualCurrencyRequester self() {
		return this;
	}

	@Override
	protected final ResponseDispatcher<Reward, Failure> createCallbackHolder() {
		// Bound to ResultCallback.class, so start reports MISMATCH_CALLBACK_TYPE when a copied
		// requester's callback is not a ResultCallback.
		return new ResponseDispatcher(ResultCallback.class) {
			@Override
			public final void onFailure(final Object o) {
				// The casts throw ClassCastException if the network layer delivers an object of
				// the other type.
				((ResultCallback) listener).onResult((Failure) o);
			}

			@Override
			public final void onSuccess(final Object o) {
				((ResultCallback) listener).onResponse((Reward) o);
			}
		};
	}

	@Override
	protected final void configureRequest() {
		// Caching is off, so currency requests never reuse a cached response and always reach
		// doRequest.
		request.setBaseUrl("vcs").setCacheEnabled(false)
				.setVersion(6, 5, 0);
	}

	@Override
	protected final void doRequest(final Context context, final AdRequestParams request) {
		// The token is read when the request runs, not when it is built, so it may be set after
		// create.
		final String securityToken = SdkCore.getInstance().config.securityToken;
		if (StringUtils.isNullOrEmpty(securityToken)) {
			// A missing token is reported through the callback, not thrown, as this runs on a
			// background task.
			callbackHolder.fail(RequestError.SECURITY_TOKEN_NOT_PROVIDED);
		} else {
			final CurrencyRequestOperation operation = new CurrencyRequestOperation(request, securityToken, context);
			// The operation shares this requester's holder, so results and errors reach the same
			// callback.
			operation.callbackHolder = callbackHolder;

			SdkCore.getInstance().submit(operation);
		}
	}
}
