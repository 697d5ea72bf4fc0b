// Stand-in for AdColony (com.adcolony.sdk.AdColonyReward): the reward for a watched video.
package com.adcolony.sdk;

public final class AdColonyReward {
    private final String zoneId;

    AdColonyReward(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneID() {
        return zoneId;
    }
}
