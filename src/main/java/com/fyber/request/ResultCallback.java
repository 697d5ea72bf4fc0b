package com.fyber.request;

import com.fyber.currency.CurrencyResponse;
import com.fyber.currency.CurrencyResult;

/**
 * These are the callbacks that must be implemented to receive the outcome of a virtual currency request.
 *
 */
public interface ResultCallback extends ErrorCallback {
	/**
	 * Method invoked when a {@link CurrencyResult} is delivered.
	 *
	 * @param response the {@link CurrencyResult} of the request
	 */
	public void onResult(CurrencyResult response);

	/**
	 * Method invoked when a {@link CurrencyResponse} is delivered.
	 *
	 * @param response the {@link CurrencyResponse} of the request
	 */
	public void onResponse(CurrencyResponse response);
}
