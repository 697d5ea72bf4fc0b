// Stand-in for Google Play services ads (com.google.android.gms.ads.reward.RewardedVideoAd):
// loading makes a video ready at once and reports it loaded; show() plays it through, reporting
// opened, started, completed, rewarded and closed to the listener. Nothing is paid.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        // Ready at once, offline; Google's loadAd reports the load later, asynchronously.
        loaded = true;
        if (listener != null) listener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** A shown video is used up; the next show needs a new load. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener == null) return;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new RewardItem("reward", 1));
        listener.onRewardedVideoAdClosed();
    }
}
