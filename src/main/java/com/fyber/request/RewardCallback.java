package com.fyber.request;

import android.content.Intent;

import com.fyber.ads.AdFormat;

/**
 * Callbacks for requests that deliver an ad or an {@link Intent} to start it.
 *
 */
public interface RewardCallback extends ErrorCallback {
	/**
	 * Method invoked when an ad is ready.
	 *
	 * @param offerWallType the {@link AdFormat} of the received ad
	 */
	public void onAdReceived(AdFormat offerWallType);

	/**
	 * Method invoked when an {@link Intent} is ready to be started.
	 *
	 * @param intent the {@link Intent} to be sent with {@link android.content.Context#startActivity(Intent)}.
	 */
	public void onIntentReceived(Intent intent);
}
