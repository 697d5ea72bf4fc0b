// Stand-in for the ad SDK's ad controller (the SDK is not served here): holds the request of an ad
// format, makes its ads and sends its events through the format's event builder.
package com.fyber.ads;

import com.fyber.ads.internal.AdEvent;
import com.fyber.ads.internal.AdEventsProvider;
import com.fyber.operations.AdEventOperation;
import com.fyber.request.params.AdRequestParams;

import java.util.List;
import java.util.Map;

public abstract class AdController implements AdEventsProvider<Object> {

	private final AdRequestParams requestParams;
	protected final List capabilities;

	protected AdController(final AdRequestParams requestParams, final List capabilities) {
		this.requestParams = requestParams;
		this.capabilities = capabilities;
	}

	public abstract Ad createAd();

	public final AdRequestParams getRequestParams() {
		return requestParams;
	}

	protected final void sendEvent(final AdEvent event) {
		send(event, null, null, null);
	}

	protected final void sendEventForOffer(final AdEvent event, final String offerId) {
		send(event, offerId, null, null);
	}

	protected final void sendEventWithDetails(final AdEvent event, final String message, final Map<String, String> details) {
		send(event, null, message, details);
	}

	private void send(final AdEvent event, final String offerId, final String message, final Map<String, String> details) {
		final AdEventOperation.Builder<?, ?> builder = createEventBuilder(event);
		builder.requestParams = requestParams;
		builder.offerId = offerId;
		builder.message = message;
		builder.details = details;
		builder.build().send();
	}
}
