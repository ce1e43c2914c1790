/*
 * Three no-argument callbacks an implementer gets for rewarded video events.
 */
package com.core.adslib.sdk;

public interface RewardedVideoListener {
    void onUnlockFeatures();

    void onRetryVideoReward();

    void onRewardedVideoAdLoadedFail();
}
