// Stand-in for the ad SDK's static access point (the SDK is not served here): the configuration of
// the started SDK (SdkCore's), the SDK version and the mediation loader builder.
package com.fyber;

import com.fyber.core.api.loaders.MediationLoader;

public final class Sdk {

	// No version is known for this copy of the SDK; it takes the one VirtualCurrencyRequester names
	public static final String VERSION = "6.5.0";

	private Sdk() {
	}

	public static SdkConfig getConfig() {
		return SdkCore.getInstance().config;
	}

	public static MediationLoader.Builder loaderBuilder() {
		return new MediationLoader.Builder();
	}
}
