// Stand-in for the ad SDK's entry point (the SDK is not served here): keeps the app id, user id and
// security token and starts the SDK core so that requests pass Requester.start's checks.
package com.fyber;

import android.content.Context;

import com.fyber.config.Credentials;
import com.fyber.config.SdkConfig;
import com.fyber.request.params.RequestProcessorChain;

public final class Fyber {

	private final Credentials credentials = new Credentials();
	private final Context context;
	private String securityToken;

	private Fyber(final String appId, final Context context) {
		credentials.appId = appId;
		this.context = context.getApplicationContext();
	}

	public static Fyber with(final String appId, final Context context) {
		return new Fyber(appId, context);
	}

	public Fyber withUserId(final String userId) {
		credentials.userId = userId;
		return this;
	}

	public Fyber withSecurityToken(final String securityToken) {
		this.securityToken = securityToken;
		return this;
	}

	// Replaces the core's configuration, so a second start takes the new ids
	public void start() {
		final SdkConfig config = new SdkConfig();
		config.credentials = credentials;
		config.securityToken = securityToken;
		config.requestProcessorChain = new RequestProcessorChain(context, config);
		((com.fyber.SdkConfig) config).started = true;
		SdkCore.getInstance().config = config;
	}
}
