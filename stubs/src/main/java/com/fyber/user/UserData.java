// Stand-in for the ad SDK's user data (the SDK is not served here): what an app tells about its
// user for targeting. This app tells nothing (it calls no setter), so there is no data to send.
package com.fyber.user;

import java.util.Map;

public final class UserData {

	private UserData() {
	}

	public static Map<String, String> getData() {
		return null;
	}

	public static String getHeaderValue() {
		return "";
	}
}
