package com.fyber.request;

import com.fyber.result.Failure;
import com.fyber.result.Reward;

/**
 * These are the callbacks that must be implemented to receive the outcome of a virtual currency request.
 *
 */
public interface ResultCallback extends ErrorCallback {
	/**
	 * Method invoked when a {@link Failure} is delivered.
	 *
	 * @param failure the {@link Failure} of the request
	 */
	public void onResult(Failure failure);

	/**
	 * Method invoked when a {@link Reward} is delivered.
	 *
	 * @param reward the {@link Reward} of the request
	 */
	public void onResponse(Reward reward);
}
