// Stand-in for AdColony (com.adcolony.sdk.AdColonyInterstitialListener): answers to an
// interstitial request.
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener {
    public abstract void onRequestFilled(AdColonyInterstitial ad);

    public void onRequestNotFilled(AdColonyZone zone) {}

    public void onExpiring(AdColonyInterstitial ad) {}
}
