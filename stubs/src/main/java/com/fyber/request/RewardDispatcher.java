// Stand-in for the ad SDK's dispatcher of ad requests (the SDK is not served here): an Intent for
// the ad screen goes to RewardCallback.onIntentReceived, a format with no ad to onAdNotAvailable.
package com.fyber.request;

import android.content.Intent;

import com.fyber.ads.AdFormat;
import com.fyber.request.params.ResponseDispatcher;

final class RewardDispatcher extends ResponseDispatcher<Intent, AdFormat> {

	@SuppressWarnings("unchecked")
	RewardDispatcher() {
		super(RewardCallback.class);
	}

	@Override
	protected void onSuccess(final Intent intent) {
		((RewardCallback) listener).onIntentReceived(intent);
	}

	@Override
	protected void onFailure(final AdFormat format) {
		((RewardCallback) listener).onAdNotAvailable(format);
	}
}
