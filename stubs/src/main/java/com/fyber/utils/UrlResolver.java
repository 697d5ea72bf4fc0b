// Stand-in for the ad SDK's endpoint lookup (the SDK is not served here): an endpoint name becomes
// a URL under the "adsdk.url" system property (this machine's server, when a run sets one).
package com.fyber.utils;

public final class UrlResolver {

	private UrlResolver() {
	}

	public static String resolve(final String endpoint) {
		return System.getProperty("adsdk.url", "") + endpoint;
	}
}
