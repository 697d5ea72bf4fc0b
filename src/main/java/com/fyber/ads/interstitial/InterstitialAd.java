package com.fyber.ads.interstitial;

import com.fyber.ads.Ad;
import com.fyber.ads.AdController;
import com.fyber.ads.interstitials.Interstitial;
import com.fyber.ads.interstitials.InterstitialCounters;
import com.fyber.ads.internal.AdEventsProvider;
import com.fyber.ads.internal.AdState;
import com.fyber.operations.AdEventOperation;

/**
 * <p/>
 * Main controller for Interstitial ads.
 * <p/>
 * Description:
 * <p>
 * Reacts to the click, close and error events of an Interstitial and creates the
 * {@link Interstitial} ad.
 * <p>
 */
public final class InterstitialAd extends AdController implements AdEventsProvider<Object>, InterstitialListener {

	/**
	 * Guard to prevent the ad to send clicks twice
	 */
	private boolean clicked;

	private boolean closeRequested;

	protected InterstitialAd() {
		super(null, null);
	}

	// ---------------------------------------------------------------------------------------------
	// InterstitialListener
	// ---------------------------------------------------------------------------------------------
	@Override
	public final void onAdClicked() {
		// The flag is never cleared in this class, so each instance sends at most one ShowClick.
		if (!clicked) {
			clicked = true;
			sendEvent(com.fyber.ads.internal.AdEvent.ShowClick);
		}
	}

	@Override
	public final void onAdClosed(String offerId, int status) {
		// Every close resets the shared state, whatever the status, before any event is sent.
		InterstitialState.setState(AdState.READY_TO_CHECK_OFFERS);

		if (0 == status) {
			// the counters are only read here
			if (clicked) {
				int closedAfterClick = InterstitialCounters.closedAfterClick;
			} else {
				int closedWithoutClick = InterstitialCounters.closedWithoutClick;
			}

			if (!closeRequested) {
				int closedWithoutRequest = InterstitialCounters.closedWithoutRequest;
			}
		}

		// ShowClose is sent once per instance, for the first close, with or without a click.
		if (!closeRequested) {
			closeRequested = true;
			sendEventForOffer(com.fyber.ads.internal.AdEvent.ShowClose, offerId);

		}
	}

	@Override
	public final void onAdError(String message) {
		// An error resets the shared state, like a close does, before ShowError is sent with the
		// message.
		InterstitialState.setState(AdState.READY_TO_CHECK_OFFERS);

		sendEventWithDetails(com.fyber.ads.internal.AdEvent.ShowError, message, null);
	}
	// ---------------------------------------------------------------------------------------------

  @Override
  public final Ad createAd() {
    // Each call creates a new Interstitial and passes this controller along with the request
    // parameters.
    return new Interstitial(getRequestParams(), this);
  }

  @Override
	public final AdEventOperation.Builder<? extends com.fyber.operations.EventOperation, ? extends AdEventOperation.Builder<?, ?>> createEventBuilder(final com.fyber.ads.internal.AdEvent event) {
		// Events from this controller are built as InterstitialEventOperation.
		return new com.fyber.operations.interstitials.InterstitialEventOperation.Builder(event);
	}

}
