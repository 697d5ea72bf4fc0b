// Stand-in for the ad SDK's request storage (the SDK is not served here): the parameters kept in
// the app's private "RequestStorage" preferences go with every request.
package com.fyber.request.params;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class RequestStorage {

	private final SharedPreferences prefs;

	public RequestStorage(final Context context) {
		prefs = context.getSharedPreferences("RequestStorage", Context.MODE_PRIVATE);
	}

	public void process(final AdRequestParams params, final RequestBuilder request) {
		for (final Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			request.getConfig().addParam(entry.getKey(), String.valueOf(entry.getValue()));
		}
	}
}
