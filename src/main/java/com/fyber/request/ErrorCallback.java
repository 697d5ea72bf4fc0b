package com.fyber.request;

/**
 * Public interface callback for early errors.
 * 
 * Checks if all necessary methods and initializations were done properly, and
 * sends errors as early as possible (e.g. without actually sending a request
 * when an information is missing).
 * 
 */
public interface ErrorCallback {
	/**
	 * Callback called when an error occurs.
	 * 
	 * @param error
	 *            a {@link RequestError} object with the error found.
	 */
	public void onError(RequestError error);
}
