// Stand-in for the ad SDK's credentials (the SDK is not served here): who the requests are for and
// the key that checks signed answers.
package com.fyber.config;

public final class Credentials {
	public String appId;
	public String userId;
	public String publicKey;
}
