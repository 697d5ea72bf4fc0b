// Stand-in for AdColony (com.adcolony.sdk.AdColonyAppOptions): the options given to configure.
// The stand-in pays nothing, so it keeps no record per user.
package com.adcolony.sdk;

public final class AdColonyAppOptions {
    /**
     * Ignores the id, unlike AdColony.
     */
    public AdColonyAppOptions setUserID(String userId) {
        return this;
    }
}
