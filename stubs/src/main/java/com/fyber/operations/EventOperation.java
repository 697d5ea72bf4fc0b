// Stand-in for the ad SDK's event reporting (the SDK is not served here): the ad network's server
// side keeps no events on this machine, so sending an event logs it.
package com.fyber.operations;

import com.fyber.utils.SdkLogger;

public class EventOperation {

	private final String description;

	protected EventOperation(final String description) {
		this.description = description;
	}

	public final void send() {
		SdkLogger.info("EventOperation", description);
	}
}
