// Stand-in for the ad SDK's rewarded-video requester (the SDK is not served here): the ad network's
// answer is an Intent for the stand-in ad screen (com.fyber.ui.AdActivity) showing a video.
package com.fyber.request;

import android.content.Context;

import com.fyber.ads.AdFormat;
import com.fyber.request.params.AdRequestParams;
import com.fyber.request.params.ResponseDispatcher;
import com.fyber.ui.AdActivity;

public final class RewardedVideoRequester extends Requester<RewardedVideoRequester> {

	public static RewardedVideoRequester create(final RewardCallback callback) {
		return new RewardedVideoRequester(callback);
	}

	private RewardedVideoRequester(final RewardCallback callback) {
		super(callback);
	}

	@Override
	protected RewardedVideoRequester self() {
		return this;
	}

	@Override
	protected ResponseDispatcher createCallbackHolder() {
		return new RewardDispatcher();
	}

	@Override
	protected void configureRequest() {
		request.setBaseUrl("videos").setCacheEnabled(false);
	}

	@Override
	protected void doRequest(final Context context, final AdRequestParams request) {
		callbackHolder.deliverSuccess(AdActivity.intent(context, AdFormat.REWARDED_VIDEO, request));
	}
}
