package com.fyber.request;

import android.content.Intent;

import com.fyber.ads.AdFormat;

/**
 * Callbacks for requests that deliver an ad or an {@link Intent} to start it.
 *
 */
public interface RewardCallback extends ErrorCallback {
	/**
	 * Method invoked when no ad of the requested format is available.
	 *
	 * @param adFormat the {@link AdFormat} that was requested
	 */
	public void onAdNotAvailable(AdFormat adFormat);

	/**
	 * Method invoked when an {@link Intent} is ready to be started.
	 *
	 * @param intent the {@link Intent} to be sent with {@link android.content.Context#startActivity(Intent)}.
	 */
	public void onIntentReceived(Intent intent);
}
