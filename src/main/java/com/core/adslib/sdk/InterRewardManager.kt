package com.core.adslib.sdk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

/**
 * Keeps at most one preloaded rewarded interstitial. A reward reaches the listener only after the
 * ad is dismissed, and only if the reward callback fired during that showing.
 */
class InterRewardManager(context: Context) {
    private val context: Context
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private var isRewarded = false
    private var rewardInterListener: RewardInterListener? = null

    interface RewardInterListener {
        fun onPaidSuccess()
    }

    init {
        this.context = context
    }

    /**
     * False whenever in-app purchase is reported, even if an ad is still held.
     */
    val isAdLoaded: Boolean
        get() = !AdsTestUtils.isInAppPurchase(context) && rewardedInterstitialAd != null

    fun loadAd() {
        if (AdsTestUtils.isInAppPurchase(context)) return
        // An ad is already held, so a new load would only replace it.
        if (isAdLoaded) {
            return
        }
        val adRequest: AdRequest = AdRequest.Builder().build()
        RewardedInterstitialAd.load(
            context,
            AdsTestUtils.getRewardInterAdsId(context),
            adRequest,
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(rewardedAd: RewardedInterstitialAd) {
                    rewardedInterstitialAd = rewardedAd
                    rewardedInterstitialAd!!.setFullScreenContentCallback(object :
                        FullScreenContentCallback() {
                        override fun onAdImpression() {}
                        override fun onAdShowedFullScreenContent() {}
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            rewardedInterstitialAd = null
                        }

                        // The ad is cleared before the reload so the isAdLoaded check in loadAd
                        // lets a fresh request through and the same ad object is never shown
                        // twice.
                        override fun onAdDismissedFullScreenContent() {
                            rewardedInterstitialAd = null
                            if (isRewarded && rewardInterListener != null) {
                                rewardInterListener!!.onPaidSuccess()
                            }
                            loadAd()
                        }

                        override fun onAdClicked() {}
                    })
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    rewardedInterstitialAd = null
                }
            }
        )
    }

    fun showInterReward(activity: Activity?, rewardInterListener: RewardInterListener?): Boolean {
        if (AdsTestUtils.isInAppPurchase(context)) {
            return false
        }
        // Reset on every call so a reward earned in an earlier showing cannot trigger the listener
        // again.
        isRewarded = false
        // Stored before the null check, so the listener is replaced even when this returns false.
        this.rewardInterListener = rewardInterListener
        if (rewardedInterstitialAd == null) {
            return false
        }
        // Only the reward callback sets isRewarded to true.
        rewardedInterstitialAd!!.show(activity!!) { rewardItem: RewardItem -> isRewarded = true }
        rewardedInterstitialAd!!.setOnPaidEventListener { adValue: AdValue ->
            if (rewardedInterstitialAd != null && rewardedInterstitialAd!!.adUnitId != null) {
                AllAdsRevenueTracking.setRevenueAdmobEvent(
                    activity,
                    rewardedInterstitialAd!!.responseInfo.loadedAdapterResponseInfo,
                    adValue,
                    "REWARDED_INTER",
                    rewardedInterstitialAd!!.adUnitId
                )
            }
        }
        return true
    }

    companion object {
        /**
         * One shared instance. A context passed on later calls is ignored.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: InterRewardManager? = null
        operator fun get(context: Context): InterRewardManager? {
            if (instance == null) instance = InterRewardManager(context)
            return instance
        }
    }
}
