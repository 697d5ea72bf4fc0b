// Stand-in for the ad SDK's device helper (the SDK is not served here): the API level check and
// the application context it keeps.
package com.fyber.utils;

import android.content.Context;
import android.os.Build;

public final class DeviceUtils {

	private static Context context;

	private DeviceUtils() {
	}

	public static boolean isSupportedApiLevel() {
		return Build.VERSION.SDK_INT >= 14;
	}

	public static void init(final Context context) {
		DeviceUtils.context = context.getApplicationContext();
	}
}
