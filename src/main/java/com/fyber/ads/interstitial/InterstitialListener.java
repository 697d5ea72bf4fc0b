package com.fyber.ads.interstitial;

/**
 * 
 * Listener for Interstitial events.
 * <br/><br/>
 * Description:
 * <p>
 * This interface is used whenever an event occurs to notify this listener such as clicks and close.
 * </p>
 *
 */
public interface InterstitialListener {
	
	/**
	 * New Ad clicked.
	 */
	void onAdClicked();

	/**
	 * Ad being closed.
	 *
	 * @param offerId offer id of the closed ad
	 * @param status  close status
	 */
	public void onAdClosed(String offerId, int status);

	/**
	 * Callback for when there was an error.
	 *
	 * @param message error message
	 */
	void onAdError(String message);
}
