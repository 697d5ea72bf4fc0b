// Stand-in for the ad SDK's logger (the SDK is not served here): Android's log under the caller's
// tag; debug and info only while the "AdSdk" tag is loggable at DEBUG (setprop log.tag.AdSdk).
package com.fyber.utils;

import android.util.Log;

public final class SdkLogger {

	private SdkLogger() {
	}

	public static boolean isLoggingEnabled() {
		return Log.isLoggable("AdSdk", Log.DEBUG);
	}

	public static void debug(final String tag, final String message) {
		if (isLoggingEnabled()) {
			Log.d(tag, message);
		}
	}

	public static void info(final String tag, final String message) {
		if (isLoggingEnabled()) {
			Log.i(tag, message);
		}
	}

	public static void warn(final String tag, final String message) {
		Log.w(tag, message);
	}

	public static void error(final String tag, final String message, final Throwable error) {
		Log.e(tag, message, error);
	}
}
