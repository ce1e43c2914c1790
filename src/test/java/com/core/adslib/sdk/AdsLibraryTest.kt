/*
 * Robolectric tests for the ads library, covering app-open ads, banners, natives, cached natives,
 * counted popups, rewarded ads, a reward interstitial and consent. The tests steer behaviour
 * through the ads_settings preferences: flag_ads holds twelve comma-separated switches and
 * in_app_purchase holds the purchase flag. Listener callbacks are recorded in events so their
 * order can be asserted. Most checks follow idle(), so work posted to the main looper has run; a
 * check made without idling shows the callback arrived synchronously.
 */
package com.core.adslib.sdk

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.core.adslib.sdk.openbeta.AppOpenManager
import com.core.adslib.sdk.openbeta.BaseOpenApplication
import com.core.adslib.sdk.openbeta.GoogleMobileAdsConsentManager
import com.welvavik.pressure.tracker.bp.ui.activity.SplashActivity
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOpenApplication::class)
class AdsLibraryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private lateinit var activity: AppCompatActivity

    /**
     * Each call rewrites both keys, so settings(paid = true) also turns all twelve switches back
     * on, and settings() clears the purchase.
     */
    private fun settings(flags: String = "1,1,1,1,1,1,1,1,1,1,1,1", paid: Boolean = false) =
        context.getSharedPreferences("ads_settings", 0).edit().putString("flag_ads", flags).putBoolean("in_app_purchase", paid).commit()

    /**
     * Runs only tasks already due on the main looper; delayed tasks wait until the clock is
     * advanced, as in the countdown test.
     */
    private fun idle() = ShadowLooper.idleMainLooper()

    @Before
    fun setUp() {
        // Both values are static and outlive a test, so each test starts at popup turn 0 with no
        // recorded app-open show.
        ConstantAds.countEditor = 0
        AppOpenManager.setLastTimeShowAds(0)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
    }

    /**
     * A new manager on each call, tied to the shared activity's lifecycle; tests that change
     * settings build one afterwards.
     */
    private fun adManager() = AdManager(activity, activity.lifecycle, "TEST")

    /**
     * opened marks an ad shown, and close ends every popup call in these tests, whether or not an
     * ad showed.
     */
    private val popupListener = object : OnAdsPopupListener {
        override fun onAdsClose() { events += "close" }
        override fun onAdOpened() { events += "opened" }
    }

    /**
     * unlock marks a granted reward and fail marks that there was no ad; retry is recorded but
     * never expected here.
     */
    private val rewardListener = object : RewardedVideoListener {
        override fun onUnlockFeatures() { events += "unlock" }
        override fun onRetryVideoReward() { events += "retry" }
        override fun onRewardedVideoAdLoadedFail() { events += "fail" }
    }

    @Test
    fun splashShowsAppOpenAdThenOpensMainActivity() {
        val app = context as BaseOpenApplication
        app.onCreate()
        // Only the app-open part is initialized; the chained setters register the splash and main
        // classes.
        app.initOnlyAppOpenAfterApplyer()
        BaseOpenApplication.getAppOpenManager().setSplashActivityName(SplashActivity::class.java)
            .setMainActivityName(AppCompatActivity::class.java).setIap(false).setListActivityNotShowAds()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // nextStartedActivity returns the intent the splash started, whose class matches the one
        // registered as main above.
        assertEquals(AppCompatActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        // A positive last-show time proves an app-open ad was displayed during the launch.
        assertTrue(AppOpenManager.getLastTimeShowAds() > 0)
    }

    @Test
    fun appOpenAdShowsOnReturnExceptOnListedActivities() {
        val app = context as BaseOpenApplication
        app.initOnlyAppOpenAfterApplyer()
        com.core.adslib.sdk.nonecopy.AdsTestUtils.setFoceShowOpenBetaByApp(context, true)
        BaseOpenApplication.getAppOpenManager().setListActivityNotShowAds(BaseAppAdsActivity::class.java)
        // Cycling the listed activity through its lifecycle shows no ad, so the last-show time
        // stays at 0 from setUp.
        Robolectric.buildActivity(BaseAppAdsActivity::class.java).setup().pause().stop()
        assertEquals(0L, AppOpenManager.getLastTimeShowAds())
        // An unlisted activity coming to the foreground shows an ad once the looper runs.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        idle()
        assertTrue(AppOpenManager.getLastTimeShowAds() > 0)
        // After zeroing the time again, only a new show on return can make the next check pass.
        AppOpenManager.setLastTimeShowAds(0)
        controller.pause().stop().start()
        idle()
        assertTrue(AppOpenManager.getLastTimeShowAds() > 0)
    }

    @Test
    fun bannersAndNativeFollowFlagsAndPurchase() {
        settings()
        val home = FrameLayout(activity); val other = FrameLayout(activity); val native = FrameLayout(activity)
        val exit = FrameLayout(activity); val collapsible = FrameLayout(activity)
        adManager().run {
            initBannerHome(null, home); initBannerOther(null, other)
            initBannerExit(null, exit); initBannerCollapsible(collapsible, true)
            initNativeTopHome(native, AdsResources.layout.layout_adsnative_google_high)
        }
        idle()
        // Each banner placement puts an AdView as the first child of its container.
        assertTrue(home.getChildAt(0) is AdView)
        assertTrue(other.getChildAt(0) is AdView)
        assertTrue(exit.getChildAt(0) is AdView && collapsible.getChildAt(0) is AdView)
        // The native placement inflates the given layout, whose root carries the id
        // oneNativeContainer.
        assertEquals(AdsResources.id.oneNativeContainer, native.getChildAt(0).id)
        // A helper reused for a second banner puts each loaded AdView in its own container.
        val reused = OnePublisherBannerAdUtils(activity, activity.lifecycle)
        val first = FrameLayout(activity); val second = FrameLayout(activity)
        reused.initBannerAdaptive(first, "unit"); reused.initBannerAdaptive(second, "unit")
        idle()
        assertTrue(first.getChildAt(0) is AdView && second.getChildAt(0) is AdView)

        // With the first and fourth switches off, the home banner and the top-home native must
        // stay empty.
        settings(flags = "0,1,1,0,1,1,1,1,1,1,1,1")
        val off = FrameLayout(activity); val offNative = FrameLayout(activity)
        adManager().run { initBannerHome(null, off); initNativeTopHome(offNative, AdsResources.layout.layout_adsnative_google1) }
        idle()
        assertEquals(0, off.childCount + offNative.childCount)

        // All switches are on here, so the purchase alone keeps both placements empty.
        settings(paid = true)
        val paid = FrameLayout(activity); val paidNative = FrameLayout(activity)
        adManager().run { initBannerHome(null, paid); initNativeOther(paidNative, AdsResources.layout.layout_adsnative_google1) }
        idle()
        assertEquals(0, paid.childCount + paidNative.childCount)
    }

    @Test
    fun cachedNativeIsShownOnceByType() {
        settings()
        adManager().initNativeCache(NativeType.NATIVE_CACHE_1)
        idle()
        val first = FrameLayout(activity); val second = FrameLayout(activity)
        AdManager.showNativeAdCache(activity, NativeType.NATIVE_CACHE_1, first, AdsResources.layout.layout_adsnative_google1, 0)
        AdManager.showNativeAdCache(activity, NativeType.NATIVE_CACHE_1, second, AdsResources.layout.layout_adsnative_google1, 0)
        // The first show consumes the cached ad, so the second container of the same type gets
        // nothing.
        assertEquals(1, first.childCount)
        assertEquals(0, second.childCount)
    }

    @Test
    fun popupHomeShowsOnCountedTurnAndClosesOnOthers() {
        settings()
        val manager = adManager()
        manager.initPopupHome(null)
        idle()
        // At turn 1 no ad is due: close arrives at once, and the counter still advances to 2.
        ConstantAds.countEditor = 1
        manager.showPopupHome(popupListener)
        assertEquals(listOf("close"), events)
        assertEquals(2, ConstantAds.countEditor)
        events.clear()
        // At turn 3 the ad shows, with opened then close after idling, and the counter moves to 4.
        ConstantAds.countEditor = 3
        manager.showPopupHome(popupListener)
        idle()
        assertEquals(listOf("opened", "close"), events)
        assertEquals(4, ConstantAds.countEditor)
        events.clear()
        // The ad just shown starts the delay, so the next counted turn shows nothing.
        ConstantAds.countEditor = 6
        manager.showPopupHome(popupListener)
        assertEquals(listOf("close"), events)
    }

    @Test
    fun popupClosesWithoutAdWhenPurchasedOrSwitchedOff() {
        settings(paid = true)
        adManager().showPopupHome(popupListener)
        // Purchase is false again and only the ninth switch is off.
        settings(flags = "1,1,1,1,1,1,1,1,0,1,1,1")
        val manager = adManager()
        manager.initPopupHome("")
        idle()
        manager.showPopupHome(popupListener)
        context.getSharedPreferences("ads_settings", 0).edit().putInt("count_preview_camera", 0).putInt("count_discard", 0).commit()
        adManager().showPopupAlways(popupListener)
        adManager().showPopupBackNoFan(popupListener)
        // One close per show call, four in all, and no opened.
        assertEquals(listOf("close", "close", "close", "close"), events)
    }

    @Test
    fun alwaysAndBackPopupsCountTheirOwnTurns() {
        settings()
        val manager = adManager()
        manager.initPopupAlways(null)
        manager.initPopupBackNoFan(null)
        idle()
        // Each popup keeps its own counter; at these turns neither popup shows, and each counter
        // moves up by one.
        ConstantAds.countSaveCamera = 1
        ConstantAds.countDiscard = 2
        manager.showPopupAlways(popupListener)
        manager.showPopupBackNoFan(popupListener)
        assertEquals(listOf("close", "close"), events)
        assertEquals(2, ConstantAds.countSaveCamera)
        assertEquals(3, ConstantAds.countDiscard)
        events.clear()
        // At turn 3 the back popup shows, as the home popup did at its turn 3, and its counter
        // moves to 4.
        manager.showPopupBackNoFan(popupListener)
        idle()
        assertEquals(listOf("opened", "close"), events)
        assertEquals(4, ConstantAds.countDiscard)
    }

    @Test
    fun loadingOverlayCountsDownBeforeInterstitial() {
        settings()
        val host = Robolectric.buildActivity(BaseAppAdsActivity::class.java).setup().get()
        val manager = AdManager(host, host.lifecycle, "TEST")
        manager.initPopupHome(null)
        idle()
        manager.showPopupHome(popupListener)
        idle()
        // With the counter at 0 from setUp, running only the tasks already due fires nothing,
        // because the countdown waits on clock time.
        assertTrue(events.isEmpty())
        // Advancing the main looper's clock by three seconds lets the countdown finish, and opened
        // then close follow.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertEquals(listOf("opened", "close"), events)
    }

    @Test
    fun rewardIsReportedOrUnlockedAtOnceWhenPurchased() {
        settings()
        val manager = adManager()
        manager.initRewardAds()
        manager.showRewardAds(rewardListener)
        idle()
        assertEquals(listOf("unlock"), events)
        events.clear()
        // A manager never initialized for rewards reports fail at once, without idling.
        adManager().showRewardAds(rewardListener)
        assertEquals(listOf("fail"), events)
        events.clear()
        settings(paid = true)
        // With the purchase set, the reward unlocks at once and no ad is shown.
        adManager().showRewardAds(rewardListener)
        assertEquals(listOf("unlock"), events)
        events.clear()
        settings()
        val closing = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val failing = AdManager(closing, closing.lifecycle, "TEST")
        failing.initRewardAds()
        // The host is finishing between loading and showing, so the show reports fail.
        closing.finish()
        failing.showRewardAds(rewardListener)
        idle()
        assertEquals(listOf("fail"), events)
    }

    @Test
    fun rewardInterstitialPaysAfterDismissal() {
        settings()
        val manager = InterRewardManager(context)
        manager.loadAd()
        idle()
        // loadAd completes after idling; showInterReward returns true, and onPaidSuccess arrives
        // only after the looper runs again.
        assertTrue(manager.isAdLoaded)
        assertTrue(manager.showInterReward(activity, object : InterRewardManager.RewardInterListener {
            override fun onPaidSuccess() { events += "paid" }
        }))
        idle()
        assertEquals(listOf("paid"), events)
    }

    @Test
    fun consentGatheringCompletesAndAllowsAds() {
        val manager = GDPRConsentManager(context as android.app.Application)
        manager.gatherConsent(context, activity as Activity, GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener { events += "consent:$it" })
        // The listener receives null before gatherConsent returns, since this check is made
        // without idling.
        assertEquals(listOf("consent:null"), events)
        assertTrue(manager.canRequestAds())
    }
}
