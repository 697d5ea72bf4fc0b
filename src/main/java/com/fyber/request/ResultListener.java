/*
 * Callback that receives either a result or an error, each with the request parameters used.
 */
package com.fyber.request;

import com.fyber.request.params.RequestParams;

public interface ResultListener<R, E extends Exception> {

	void onSuccess(R result, RequestParams parameters);

	void onError(E error, RequestParams parameters);
}
