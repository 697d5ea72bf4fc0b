// Stand-in for AdColony (com.adcolony.sdk.AdColonyInterstitial): a filled video ad; showing it
// plays it through and reports the reward to the reward listener. It can be shown once.
package com.adcolony.sdk;

public final class AdColonyInterstitial {
    private final String zoneId;
    private boolean shown;

    AdColonyInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public boolean show() {
        if (shown) return false;
        shown = true;
        // Rewards with no video played.
        if (AdColony.rewardListener != null) AdColony.rewardListener.onReward(new AdColonyReward(zoneId));
        return true;
    }
}
