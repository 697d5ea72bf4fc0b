// Stand-in for the ad SDK's cache event (the SDK is not served here): reports a cached response's
// event, like the ad events, through EventOperation.send.
package com.fyber.network.events;

import com.fyber.ads.internal.AdEvent;
import com.fyber.operations.EventOperation;
import com.fyber.result.cache.ResultCache;

public final class CacheEvent extends EventOperation {

	private CacheEvent(final String description) {
		super(description);
	}

	public static final class Builder {
		private final String description;

		public Builder(final AdEvent event, final ResultCache.Entry response) {
			description = event + " after " + response.fillCount + " fills";
		}

		public CacheEvent build() {
			return new CacheEvent(description);
		}
	}
}
