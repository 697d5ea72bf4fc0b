// Stand-in for AdColony (com.adcolony.sdk.AdColonyRewardListener).
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
