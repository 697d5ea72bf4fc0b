// Stand-in for the ad SDK's ad (the SDK is not served here): an ad made for a request; clientFlag
// asks for tracking of its delivery.
package com.fyber.ads;

import com.fyber.request.params.AdRequestParams;

public class Ad {

	public boolean clientFlag;
	protected final AdRequestParams requestParams;

	protected Ad(final AdRequestParams requestParams) {
		this.requestParams = requestParams;
	}
}
