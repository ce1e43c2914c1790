package com.core.adslib.sdk

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.core.adslib.sdk.AdsResources as R
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener

/**
 * Registers itself with the given lifecycle. It holds one AdView at a time, and pause, resume and
 * destroy reach only the most recently created one.
 */
open class OnePublisherBannerAdUtils(private val activity: Activity, lifecycleOwner: Lifecycle) :
    DefaultLifecycleObserver {
    private var publisherAdView: AdView? = null
    private var TAG = "OnePublisherBanner "

    init {
        TAG = TAG + activity.javaClass.simpleName
        lifecycleOwner.addObserver(this)
    }

    private var frameLayoutAds: ViewGroup? = null
    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
        AdsTestUtils.logs(TAG, "onAdCreate")
    }

    override fun onResume(owner: LifecycleOwner) {
        AdsTestUtils.logs(TAG, "onAdResume")
        // After a purchase, the container is only hidden. The AdView is not destroyed here.
        if ((frameLayoutAds != null) && AdsTestUtils.isInAppPurchase(activity)) {
            frameLayoutAds?.setVisibility(View.GONE)
        }
        publisherAdView?.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
        AdsTestUtils.logs(TAG, "onAdPause")
        publisherAdView?.pause()
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        AdsTestUtils.logs(TAG, "onAdDestroy")
        publisherAdView?.destroy()
    }

    private fun getAdSize(activity: Activity, frameLayout: ViewGroup): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density
        var adWidthPixels = frameLayout.width.toFloat()
        // Container not laid out yet: fall back to the screen width
        if (adWidthPixels == 0f) {
            adWidthPixels = widthPixels
        }
        // Converts pixels to dp. For example, a 1080 px container at density 2.625 gives an ad
        // width of 411 dp.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(
            activity,
            adWidth
        )
    }

    private fun loadBanner(
        activity: Activity?,
        adContainerView: ViewGroup?,
        idAds: String?,
        size: AdSize
    ) {
        if (activity == null || adContainerView == null || idAds == null) return
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return
        }
        AdsTestUtils.logs("loadBanner")
        // Each call replaces the field, so any earlier AdView no longer receives lifecycle calls.
        publisherAdView = AdView(activity)
        val adView = publisherAdView!!
        publisherAdView!!.setAdUnitId(idAds)
        publisherAdView!!.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                AdsTestUtils.logs(TAG, "onAdFailedToLoad " + loadAdError.message)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                // Earlier content stays in the container until a new ad has actually loaded.
                adContainerView.removeAllViews()
                adContainerView.addView(adView)
                AdsTestUtils.logs(TAG, "onAdLoaded " + idAds)
            }
        })
        publisherAdView!!.setBackgroundResource(R.drawable.bg_banner_ads)
        publisherAdView!!.setAdSize(size)
        // Uses the AdView that earned the event, even if a newer one has replaced the field since.
        publisherAdView!!.setOnPaidEventListener(OnPaidEventListener { adValue: AdValue ->
            AllAdsRevenueTracking.setRevenueAdmobEvent(
                activity,
                adView.responseInfo!!.loadedAdapterResponseInfo,
                adValue,
                "BANNER",
                idAds
            )
        })
        // Offline, the view is configured but no request is sent, so it is never attached and the
        // container keeps its content.
        if (!NetworkUtil.isNetworkConnect(activity)) return
        val adRequest = AdsTestUtils.getDefaultAdRequest(activity)
        publisherAdView!!.loadAd(adRequest)
    }

    private fun loadBannerCollapsible(
        activity: Activity?,
        adContainerView: ViewGroup?,
        idAds: String?,
        size: AdSize,
        top: Boolean
    ) {
        if (activity == null || adContainerView == null || idAds == null) return
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return
        }
        AdsTestUtils.logs("loadBanner")
        publisherAdView = AdView(activity)
        val adView = publisherAdView!!
        // In test mode, a fixed test ad unit id is used instead of idAds.
        if (AdsTestUtils.isIsAdsTest()) {
            publisherAdView!!.setAdUnitId("ca-app-pub-3940256099942544/2014213617")
        } else {
            publisherAdView!!.setAdUnitId(idAds)
        }
        publisherAdView!!.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                AdsTestUtils.logs(TAG, "onAdFailedToLoad " + loadAdError.message)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                try {
                    // Detaches the view from any previous parent first, because addView throws if
                    // the view already has one.
                    if (adView.parent != null) {
                        (adView.parent as ViewGroup).removeView(adView)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                adContainerView.removeAllViews()
                adContainerView.addView(adView)
                AdsTestUtils.logs(TAG, "onAdLoaded " + idAds)
            }
        })
        publisherAdView!!.setBackgroundResource(R.drawable.bg_banner_ads)
        publisherAdView!!.setAdSize(size)
        publisherAdView!!.setOnPaidEventListener(CollapsibleRevenueListener(activity, idAds, adView))
        if (!NetworkUtil.isNetworkConnect(activity)) return
        val adRequest = AdsTestUtils.getCollapseBannerAdRequest(activity, top)
        publisherAdView!!.loadAd(adRequest)
    }

    /**
     * Reports under the "BANNER_COLLAPSIBLE" format, using the response info of the AdView that
     * earned the event.
     */
    private fun trackCollapsibleRevenue(activity: Activity, idAds: String?, adValue: AdValue, adView: AdView) {
        val format = "BANNER_COLLAPSIBLE"
        AllAdsRevenueTracking.setRevenueAdmobEvent(
            activity,
            adView.responseInfo!!.loadedAdapterResponseInfo, adValue, format, idAds
        )
    }

    fun initBannerAdaptive(frameLayout: ViewGroup?, idAds: String?) {
        // Stored before the checks so onResume can still hide the container when loading was
        // skipped.
        frameLayoutAds = frameLayout
        if (activity == null || frameLayout == null) return
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return
        }
        // Uses the fixed BANNER size. Only the collapsible path computes an adaptive width.
        loadBanner(activity, frameLayout, idAds, AdSize.BANNER)
    }

    fun initBannerExit(frameLayout: ViewGroup?, idAds: String?) {
        frameLayoutAds = frameLayout
        if (activity == null || frameLayout == null) return
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return
        }
        loadBanner(activity, frameLayout, idAds, AdSize.MEDIUM_RECTANGLE)
    }

    fun initBannerRect(frameLayout: ViewGroup?, idAds: String?) {
        frameLayoutAds = frameLayout
        if (activity == null || frameLayout == null) return
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return
        }
        loadBanner(activity, frameLayout, idAds, AdSize.MEDIUM_RECTANGLE)
    }

    fun initBannerCollapsible(frameLayout: ViewGroup?, idAds: String?, top: Boolean) {
        frameLayoutAds = frameLayout
        if (activity == null || frameLayout == null) return
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return
        }
        // The width is measured now. If the container is not laid out yet, the screen width is
        // used.
        val adSize = getAdSize(activity, frameLayout)
        loadBannerCollapsible(activity, frameLayout, idAds, adSize, top)
    }

    /**
     * Being an inner class lets it reach the outer trackCollapsibleRevenue with its own AdView.
     */
    private inner class CollapsibleRevenueListener(activity: Activity, idAds: String?, private val adView: AdView) :
        OnPaidEventListener {
        private val activity: Activity
        private val idAds: String?

        init {
            this.activity = activity
            this.idAds = idAds
        }

        override fun onPaidEvent(adValue: AdValue) {
            trackCollapsibleRevenue(activity, idAds, adValue, adView)
        }
    }
}
