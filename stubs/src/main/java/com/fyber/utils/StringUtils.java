// Stand-in for the ad SDK's string helpers (the SDK is not served here).
package com.fyber.utils;

public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isNullOrEmpty(final String s) {
		return s == null || s.isEmpty();
	}

	public static boolean notNullNorEmpty(final String s) {
		return !isNullOrEmpty(s);
	}
}
