// Stand-in for the ad SDK's map helper (the SDK is not served here).
package com.fyber.utils;

import java.util.Map;

public final class MapUtils {

	private MapUtils() {
	}

	public static boolean isNotEmpty(final Map<?, ?> map) {
		return map != null && !map.isEmpty();
	}
}
