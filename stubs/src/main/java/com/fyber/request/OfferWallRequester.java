// Stand-in for the ad SDK's offer-wall requester (the SDK is not served here): the ad network's
// answer is an Intent for the stand-in ad screen (com.fyber.ui.AdActivity) showing the offer wall.
package com.fyber.request;

import android.content.Context;

import com.fyber.ads.AdFormat;
import com.fyber.request.params.AdRequestParams;
import com.fyber.request.params.ResponseDispatcher;
import com.fyber.ui.AdActivity;

public final class OfferWallRequester extends Requester<OfferWallRequester> {

	public static OfferWallRequester create(final RewardCallback callback) {
		return new OfferWallRequester(callback);
	}

	private OfferWallRequester(final RewardCallback callback) {
		super(callback);
	}

	// The offer wall closes when the user follows an offer (the SDK default is to stay open)
	public OfferWallRequester closeOnRedirect() {
		request.putCustomParam("CLOSE_ON_REDIRECT", Boolean.TRUE);
		return this;
	}

	@Override
	protected OfferWallRequester self() {
		return this;
	}

	@Override
	protected ResponseDispatcher createCallbackHolder() {
		return new RewardDispatcher();
	}

	@Override
	protected void configureRequest() {
		request.setBaseUrl("ofw").setCacheEnabled(false);
	}

	@Override
	protected void doRequest(final Context context, final AdRequestParams request) {
		callbackHolder.deliverSuccess(AdActivity.intent(context, AdFormat.OFFER_WALL, request));
	}
}
