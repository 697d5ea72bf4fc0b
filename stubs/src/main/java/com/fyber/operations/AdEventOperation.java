// Stand-in for the ad SDK's ad event builder (the SDK is not served here): collects an ad event
// with the request, offer and details it concerns; each ad format's builder makes its operation.
package com.fyber.operations;

import com.fyber.ads.internal.AdEvent;
import com.fyber.request.params.AdRequestParams;

import java.util.Map;

public final class AdEventOperation {

	private AdEventOperation() {
	}

	public abstract static class Builder<E extends EventOperation, B extends Builder<E, B>> {
		protected final AdEvent event;
		public AdRequestParams requestParams;
		public String offerId;
		public String message;
		public Map<String, String> details;

		protected Builder(final AdEvent event) {
			this.event = event;
		}

		public abstract E build();

		protected final String describe(final String format) {
			return format + " " + event + (offerId != null ? " offer " + offerId : "")
					+ (message != null ? " " + message : "") + (details != null ? " " + details : "");
		}
	}
}
