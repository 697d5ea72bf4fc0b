/*
 * Shared base for request handlers that holds the result listener and the request parameters, and
 * exposes the parameters' string view as extras.
 */
package com.fyber.request;

import com.fyber.request.params.RequestParams;
import com.fyber.utils.MapUtils;

import java.util.Collections;
import java.util.Map;

public abstract class BaseRequest<R, E extends Exception> implements RequestHandler<R, E> {

	protected ResultListener<R, E> listener;
	protected RequestParams params;

	/**
	 * Returns an empty immutable map when there are no params or no object entries.
	 */
	protected final Map<String, String> getExtras() {
		if (params != null && MapUtils.isNotEmpty(params.objectParams)) {
			return params.stringView;
		} else {
			return Collections.emptyMap();
		}
	}

	@Override
	public final void setListener(ResultListener<R, E> listener) {
		this.listener = listener;
	}
}
