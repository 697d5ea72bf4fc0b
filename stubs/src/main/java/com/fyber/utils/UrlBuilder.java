// Stand-in for the ad SDK's request URL builder (the SDK is not served here): the URL with the app
// and user ids, the added params and the flags set by the request processors, sorted by name; a
// signed URL ends with the SHA-1 of its query and the security token.
package com.fyber.utils;

import android.net.Uri;

import com.fyber.config.Credentials;
import com.fyber.config.SdkConfig;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public final class UrlBuilder {

	public String requestId;
	public String sessionId;
	public boolean sessionEnabled;
	public boolean adLoadFlag;
	public boolean clientFlag;
	public boolean offlineFlag;
	public boolean doSign;
	public boolean requireAuthToken;

	private final String url;
	private final String securityToken;
	private final Map<String, String> params = new TreeMap<>();

	private UrlBuilder(final String url, final Credentials credentials, final String securityToken) {
		this.url = url;
		this.securityToken = securityToken;
		if (credentials != null) {
			addParam("appid", credentials.appId).addParam("uid", credentials.userId);
		}
	}

	public static UrlBuilder create(final String url, final Credentials credentials) {
		return new UrlBuilder(url, credentials, null);
	}

	public static UrlBuilder create(final String url, final SdkConfig config) {
		return new UrlBuilder(url, config.credentials, config.securityToken);
	}

	// A null value leaves the param out of the URL
	public UrlBuilder addParam(final String key, final String value) {
		params.put(key, value);
		return this;
	}

	public UrlBuilder addParameters(final Map<String, String> parameters) {
		if (parameters != null) {
			params.putAll(parameters);
		}
		return this;
	}

	public String buildUrl() {
		final Map<String, String> all = new TreeMap<>(params);
		if (sessionEnabled) {
			all.put("session_id", sessionId);
			all.put("request_id", requestId);
		}
		all.put("ad_load", adLoadFlag ? "1" : null);
		all.put("client", clientFlag ? "1" : null);
		all.put("offline", offlineFlag ? "1" : null);
		final Uri.Builder uri = Uri.parse(url != null ? url : "").buildUpon();
		for (final Map.Entry<String, String> param : all.entrySet()) {
			if (param.getValue() != null) {
				uri.appendQueryParameter(param.getKey(), param.getValue());
			}
		}
		if (doSign || requireAuthToken) {
			uri.appendQueryParameter("signature", sha1(uri.build().getEncodedQuery() + securityToken));
		}
		return uri.build().toString();
	}

	private static String sha1(final String text) {
		try {
			final StringBuilder hex = new StringBuilder();
			for (final byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (final Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
