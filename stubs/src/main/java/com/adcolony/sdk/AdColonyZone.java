// Stand-in for AdColony (com.adcolony.sdk.AdColonyZone): an ad zone.
package com.adcolony.sdk;

public final class AdColonyZone {
    private final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneID() {
        return zoneId;
    }
}
