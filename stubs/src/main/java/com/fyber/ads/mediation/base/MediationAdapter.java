// Stand-in for the ad SDK's mediation adapter (the SDK is not served here): the bridge from a
// format handler to other ad networks' SDKs, none of which is bundled here.
package com.fyber.ads.mediation.base;

public abstract class MediationAdapter<T> {

	protected final T handler;

	protected MediationAdapter(final T handler) {
		this.handler = handler;
	}
}
