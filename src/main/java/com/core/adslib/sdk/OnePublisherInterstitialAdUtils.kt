/*
 * Loads one Google Mobile Ads interstitial for a given ad unit, keeps its load and show state in
 * statusInter, and shows it on request, with a countdown overlay first when the host supports one.
 * init stores the unit id and starts the first load. Each show method then checks the state and
 * either shows the ad or starts a reload and reports a close at once. Show results come back
 * through fullScreenContentCallback, which updates statusInter, the app-open manager's flags and
 * the caller's listener. The instance observes the host lifecycle to track background state and to
 * drop the ad when the host is destroyed.
 */
package com.core.adslib.sdk

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.core.adslib.sdk.openbeta.AppContext
import com.core.adslib.sdk.openbeta.AppOpenManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

import androidx.appcompat.app.AppCompatActivity as HostActivity
import com.core.adslib.sdk.AdsResources as R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every Firebase event name is trackingName plus a suffix such as _ADS_LOADED, so trackingName
 * separates the events of different placements.
 */
class OnePublisherInterstitialAdUtils(
    val activity: HostActivity,
    val lifecycle: Lifecycle = activity.lifecycle,
    val trackingName: String,
) : DefaultLifecycleObserver {

    /**
     * Holds the last loaded ad and is not cleared after showing, so statusInter, not nullness
     * alone, decides whether it can be shown again.
     */
    internal var publisherInterstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd? = null

    /**
     * Ad unit id passed to InterstitialAd.load; it stays empty until init is called.
     */
    internal var popupId: String = ""

    private var onAdsListener: OnAdsPopupListener? = null
    /**
     * Set to false on create and resume, and to true on pause and destroy.
     */
    var isAppInBackground: Boolean = false
    /**
     * Status codes stored in statusInter: 0 loading, 1 loaded, 2 load failed, 3 showing, 4 show
     * failed, 5 dismissed.
     */
    internal val Type_Load_Success = 1
    internal val Type_Load_Fail = 2

    private val Type_Show_Success = 3
    private val Type_Show_Fail = 4
    private val Type_Show_Dissmiss = 5
    private var Type_Loading = 0
    /**
     * -1 means no load has been attempted; reloadAds ignores this value, so only init can start
     * the first load.
     */
    internal var statusInter = -1

    companion object {
        const val TAG = "OnePublisherInterstitialAdUtils"
    }

    init {
        // Adding the observer to a lifecycle that has already started replays onCreate, onStart
        // and onResume right away, so the flags begin in the matching state.
        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        AdsTestUtils.logs(TAG, "onAdResume")
        isAppInBackground = false
    }

    /**
     * Requires status 1, so an ad that has been shown (3) or dismissed (5) is never shown twice,
     * even though its reference is kept.
     */
    private fun canShowInterstitialAd(): Boolean {
        return publisherInterstitialAd != null && statusInter == Type_Load_Success
    }

    private fun loadInterstitialAd() {
        // Without a network the load is skipped and statusInter keeps its failed or dismissed
        // value, so a later reloadAds call can retry.
        if (!NetworkUtil.isNetworkConnect(activity)) {
            return
        }
        AppOpenManager.setIsIntertialAdsShowing(false)
        // Status 0 stops reloadAds from starting a second load while this one is pending.
        statusInter = Type_Loading
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
            activity,
            popupId,
            AdsTestUtils.getDefaultAdRequest(AppContext.get().context),
            object : com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                override fun onAdLoaded(adManagerInterstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd) {
                    super.onAdLoaded(adManagerInterstitialAd)
                    statusInter = Type_Load_Success
                    AdsTestUtils.logs(TAG, "onAdLoaded: ")
                    FirebaseTracking.logEventFirebase(activity, trackingName + "_ADS_LOADED")
                    publisherInterstitialAd = adManagerInterstitialAd
                    // This callback is the only path that moves statusInter past 1 and tells the
                    // caller that the ad closed, so it has to be attached before any show.
                    publisherInterstitialAd!!.fullScreenContentCallback = fullScreenContentCallback
                    // Each paid event reports revenue together with the adapter that served the ad
                    // and the unit id.
                    publisherInterstitialAd!!.setOnPaidEventListener { adValue ->
                        AllAdsRevenueTracking.setRevenueAdmobEvent(
                            activity,
                            adManagerInterstitialAd.responseInfo.loadedAdapterResponseInfo,
                            adValue,
                            "INTERSTITIAL",
                            popupId
                        )
                    }
                }

                // Status 2 lets the next reloadAds call try again.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    FirebaseTracking.logEventFirebase(activity, trackingName + "_ADS_FailedToLoad")
                    statusInter = Type_Load_Fail
                    AdsTestUtils.logs(TAG, "onAdFailedToLoad: ${loadAdError.code} msg: ${loadAdError.message}")
                }
            })
    }

    /**
     * Shared by every loaded ad; it forwards results to whichever listener the most recent show
     * call stored.
     */
    internal val fullScreenContentCallback = object : FullScreenContentCallback() {
        // Status 5 makes the ad reloadable; the listener gets the close first and then a reload
        // request.
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            statusInter = Type_Show_Dissmiss
            AdsTestUtils.logs(TAG, "AdDismissed")
            FirebaseTracking.logEventFirebase(activity, trackingName + "_ADS_CLOSE")
            AppOpenManager.setIsIntertialAdsShowing(false)
            AppOpenManager.setLastTimeShowAds(System.currentTimeMillis())
            onAdsListener?.onAdsClose()
            onAdsListener?.onReloadPopupAds()
        }

        // The app-open flags are left unchanged here because onAdShowedFullScreenContent did not
        // run to set them.
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            statusInter = Type_Show_Fail
            AdsTestUtils.logs(TAG, "AdFailedToShow")
            FirebaseTracking.logEventFirebase(activity, trackingName + "_ADS_FailedToShow")
            onAdsListener?.onAdsClose()
            onAdsListener?.onReloadPopupAds()
        }

        // Marks the interstitial as on screen for the app-open manager and records the time;
        // status 3 blocks another show until the ad is dismissed.
        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            statusInter = Type_Show_Success
            AdsTestUtils.logs(TAG, "AdShowed")
            FirebaseTracking.logEventFirebase(activity, trackingName + "_ADS_DISPLAYED")
            AppOpenManager.setIsIntertialAdsShowing(true)
            AppOpenManager.setLastTimeShowAds(System.currentTimeMillis())
            onAdsListener?.onAdOpened()
        }
    }

    /**
     * Runs on the main thread in a scope of its own, not tied to the lifecycle; because onDestroy
     * clears publisherInterstitialAd, the ?.let calls then skip the show.
     */
    private fun showAds(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            // A host that is not a BaseAppAdsActivity gets the ad at once, with no countdown.
            if (activity !is BaseAppAdsActivity) {
                publisherInterstitialAd?.let { interstitialAd ->
                    interstitialAd.show(activity)
                }
                return@launch
            }

            var timeDelay = AdsTestUtils.getAdsshow_delay(activity)
            // A delay of 1000 or less gives one step; otherwise the step count is one plus the
            // whole seconds, so 2500 gives 1 + 2 = 3 steps and the label reads 3, 2, 1.
            var times = if (timeDelay <= 1000) 1 else (1 + (timeDelay / 1000)).toInt()

            // Count down one second per step on the loading overlay before showing the ad
            repeat(times) {
                (activity as BaseAppAdsActivity).showLoadingAds(
                    "${activity.getString(R.string.msg_loading_ad)} ( ${times - it} )"
                )
                delay(1000)
            }

            (activity as BaseAppAdsActivity).hideLoadingAds()
            publisherInterstitialAd?.let { interstitialAd ->
                interstitialAd.show(activity)
            }
        }
    }

    /**
     * Must run before any show method. After an in-app purchase the id is stored but nothing
     * loads, and because the status stays -1, reloadAds will not load either.
     */
    fun init(popInappId: String) {
        this.popupId = popInappId
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return
        }
        this.loadInterstitialAd()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        AdsTestUtils.logs(TAG, "onAdCreate")
        this.isAppInBackground = false
        AppOpenManager.setIsIntertialAdsShowing(false)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        AdsTestUtils.logs(TAG, "onAdDestroy")
        this.isAppInBackground = true
        // Dropping the ad makes a pending countdown skip the show and releases the reference.
        publisherInterstitialAd = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        AdsTestUtils.logs(TAG, "onAdPause")
        this.isAppInBackground = true
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        AdsTestUtils.logs(TAG, "onAdStart")
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        AdsTestUtils.logs(TAG, "onAdStop")
    }

    /**
     * Reloads only after a load failure, a show failure or a dismissal; the unstarted, loading,
     * loaded and showing states are left alone, so repeated calls don't stack loads.
     */
    fun reloadAds() {
        if (statusInter == Type_Load_Fail || statusInter == Type_Show_Fail || statusInter == Type_Show_Dissmiss) {
            AdsTestUtils.logs(TAG, "reloadAds: ")
            this.loadInterstitialAd()
        }
    }

    /**
     * A purchaser gets an immediate close. When an ad is ready, the count goes up and the listener
     * is kept until the content callback reports a close. Otherwise a reload starts and the caller
     * is released right away.
     */
    fun showInterstitialAdsAlways(adsListener: OnAdsPopupListener) {
        if (AdsTestUtils.isInAppPurchase(activity)) {
            adsListener.onAdsClose()
            return
        }
        if (canShowInterstitialAd()) {
            ConstantAds.countSaveCamera++
            onAdsListener = adsListener
            showAds()
        } else {
            reloadAds()
            adsListener.onAdsClose()
        }
    }

    /**
     * Same flow as showInterstitialAdsAlways, but the count goes into ConstantAds.countDiscard.
     */
    fun showInterstitialAdsforBackNoFan(adsListener: OnAdsPopupListener) {
        if (AdsTestUtils.isInAppPurchase(activity)) {
            adsListener.onAdsClose()
            return
        }
        if (canShowInterstitialAd()) {
            ConstantAds.countDiscard++
            onAdsListener = adsListener
            showAds()
        } else {
            reloadAds()
            adsListener.onAdsClose()
        }
    }

    /**
     * Same flow as showInterstitialAdsAlways, but the count goes into ConstantAds.countEditor.
     */
    fun showInterstitialAdsforHome(adsListener: OnAdsPopupListener) {
        if (AdsTestUtils.isInAppPurchase(activity)) {
            adsListener.onAdsClose()
            return
        }
        if (canShowInterstitialAd()) {
            ConstantAds.countEditor++
            onAdsListener = adsListener
            showAds()
        } else {
            reloadAds()
            adsListener.onAdsClose()
        }
    }
}
