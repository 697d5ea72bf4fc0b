// Stand-in for AdColony (com.adcolony.sdk.AdColony), not served here: requests for a configured
// zone are filled at once with an interstitial; its show() reports the reward to the reward
// listener. Nothing is paid.
package com.adcolony.sdk;

import android.app.Activity;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class AdColony {
    private static List<String> zoneIds = Collections.emptyList();
    static AdColonyRewardListener rewardListener;

    private AdColony() {}

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        AdColony.zoneIds = Arrays.asList(zoneIds.clone());
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    /** A zone that was not configured is not filled. */
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        // Answers at once on this thread; AdColony answers later, asynchronously.
        if (!zoneIds.contains(zoneId)) {
            listener.onRequestNotFilled(new AdColonyZone(zoneId));
            return false;
        }
        listener.onRequestFilled(new AdColonyInterstitial(zoneId));
        return true;
    }
}
