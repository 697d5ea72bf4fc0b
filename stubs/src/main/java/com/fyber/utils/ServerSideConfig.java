// Stand-in for the ad SDK's server-side configuration (the SDK is not served here): the JSON object
// the config endpoint answers; empty or unreadable JSON gives an empty configuration.
package com.fyber.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerSideConfig {

	public final JSONObject values;

	private ServerSideConfig(final JSONObject values) {
		this.values = values;
	}

	public static ServerSideConfig fromJson(final String json) {
		try {
			return new ServerSideConfig(new JSONObject(json));
		} catch (final JSONException e) {
			return new ServerSideConfig(new JSONObject());
		}
	}
}
