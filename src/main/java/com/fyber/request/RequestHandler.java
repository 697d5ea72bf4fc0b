/*
 * Contract for a request that takes parameters, loads with a context and reports to a listener.
 */
package com.fyber.request;

import android.content.Context;

import com.fyber.request.params.RequestParams;

public interface RequestHandler<R, E extends Exception> {

	void setListener(ResultListener<R, E> listener);

	void load(Context context, RequestParams parameters);
}
