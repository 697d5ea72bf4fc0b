// Stand-in for Google Play services ads (com.google.android.gms.ads.MobileAds), not served here:
// start-up and the app's one rewarded-video object. Nothing is paid.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private static Context app;
    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {}

    /** The stand-in has nothing to set up: its ads need no network or account. */
    public static void initialize(Context context, String appId) {}

    /** One rewarded-video object per application, as the real SDK shares it. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null || app != context.getApplicationContext()) {
            app = context.getApplicationContext();
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }
}
