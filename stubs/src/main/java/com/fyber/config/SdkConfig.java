// Stand-in for the ad SDK's started configuration (the SDK is not served here): the runtime
// configuration plus the security token that currency queries need.
package com.fyber.config;

public final class SdkConfig extends com.fyber.SdkConfig {
	public String securityToken;
}
