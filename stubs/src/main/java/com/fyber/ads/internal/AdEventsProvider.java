// Stand-in for the ad SDK's event builder source (the SDK is not served here).
package com.fyber.ads.internal;

import com.fyber.operations.AdEventOperation;
import com.fyber.operations.EventOperation;

public interface AdEventsProvider<T> {
	AdEventOperation.Builder<? extends EventOperation, ? extends AdEventOperation.Builder<?, ?>> createEventBuilder(AdEvent event);
}
