/*
 * Process-wide holder for the interstitial state, starting at READY_TO_CHECK_OFFERS, and for the
 * current interstitial controller; both sit on one private instance reached only through static
 * setters.
 */
package com.fyber.ads.interstitial;

import com.fyber.ads.internal.AdState;

import java.util.concurrent.atomic.AtomicReference;

public final class InterstitialState {

	private static final InterstitialState INSTANCE = new InterstitialState();

	private AtomicReference<AdState> state = new AtomicReference<AdState>(AdState.READY_TO_CHECK_OFFERS);

	private InterstitialAd ad;

	public static boolean setState(AdState newState) {
		INSTANCE.state.getAndSet(newState);

		// The previous state is dropped and the result is always true.
		return true;
	}

	public static void setAd(final InterstitialAd ad) {
		INSTANCE.ad = ad;
	}

}
