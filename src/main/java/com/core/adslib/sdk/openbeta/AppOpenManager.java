/*
 * Registers itself for activity lifecycle callbacks when constructed. When the app comes back from
 * the background, it loads and shows at most one app-open ad; the splash uses the same path by
 * calling showAdsOpenApp directly. The chained setters must run before the first activity start
 * they should affect. isShowingAd allows only one ad at a time. The static isIntertialAdsShowing
 * lets interstitial code suppress the ad, and lastTimeShowAds is stamped for other code to read
 * through its getter.
 */
package com.core.adslib.sdk.openbeta;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.core.adslib.sdk.NetworkUtil;
import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Shows an app-open ad on the splash and whenever the app comes back to the foreground, except on listed activities.
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every manager shares it and code can read it without an instance. It is stamped
     * when an ad appears and again when the flow ends, including after a failed load.
     */
    private static long lastTimeShowAds;
    /**
     * Set by code outside this class; while it is true, showAdsOpenApp skips the load and runs
     * next at once.
     */
    private static boolean isIntertialAdsShowing;
    private final Application application;
    private Class<?> splashActivityName;
    private Class<?> mainActivityName;
    private boolean iap;
    private final List<Class<?>> listActivityNotShowAds = new ArrayList<>();
    private boolean isShowingAd;
    /**
     * Started minus stopped activities. A value of 0 means nothing is visible, so the next start
     * counts as a return to the foreground.
     */
    private int startedActivities;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static long getLastTimeShowAds() { return lastTimeShowAds; }

    public static void setLastTimeShowAds(long time) { lastTimeShowAds = time; }

    public static void setIsIntertialAdsShowing(boolean showing) { isIntertialAdsShowing = showing; }

    public AppOpenManager setSplashActivityName(Class<?> splash) { splashActivityName = splash; return this; }

    public AppOpenManager setMainActivityName(Class<?> main) { mainActivityName = main; return this; }

    public Class<?> getMainActivityName() { return mainActivityName; }

    public AppOpenManager setIap(boolean iap) { this.iap = iap; return this; }

    public AppOpenManager setListActivityNotShowAds(Class<?>... activities) {
        listActivityNotShowAds.clear();
        listActivityNotShowAds.addAll(Arrays.asList(activities));
        return this;
    }

    /**
     * Every check must pass. Purchase state is checked through both the setter flag and
     * AdsTestUtils, and having no network also skips the ad.
     */
    private boolean canShowAds(Activity activity) {
        return !iap && !AdsTestUtils.isInAppPurchase(activity) && !isShowingAd && !isIntertialAdsShowing
                && NetworkUtil.isNetworkConnect(activity);
    }

    /** Loads and shows an app-open ad, then runs next once it closes or when none can be shown. */
    public void showAdsOpenApp(Activity activity, Runnable next) {
        if (!canShowAds(activity)) {
            next.run();
            return;
        }
        // Set before the asynchronous load, so a second call made while this one is pending sees
        // canShowAds false and runs its own next immediately instead of loading a second ad.
        isShowingAd = true;
        AppOpenAd.load(activity, AdsTestUtils.getOpenAdsId(activity), AdsTestUtils.getDefaultAdRequest(activity), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() { lastTimeShowAds = System.currentTimeMillis(); }

                    @Override
                    public void onAdDismissedFullScreenContent() { done(next); }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) { done(next); }
                });
                // Shown on the activity passed in when the load began; dismissal and failure to
                // show both reach done.
                ad.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdsTestUtils.logs("AppOpenManager", "onAdFailedToLoad " + loadAdError.getMessage());
                done(next);
            }
        });
    }

    /**
     * The single exit for every path that got past canShowAds. The flag is cleared before next
     * runs, so next may start another ad flow.
     */
    private void done(Runnable next) {
        isShowingAd = false;
        lastTimeShowAds = System.currentTimeMillis();
        next.run();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count, so only a 0→1 transition goes on. For
        // example, when Main opens Detail, Detail starts before Main stops, the old count is 1,
        // and no ad shows. The splash is excluded because it calls showAdsOpenApp itself.
        if (startedActivities++ > 0 || activity.getClass() == splashActivityName
                || listActivityNotShowAds.contains(activity.getClass()) || !AdsTestUtils.isFoceShowOpenBetaByApp(activity)) return;
        // The next step is empty because the foreground activity simply stays where it is.
        showAdsOpenApp(activity, () -> { });
    }

    @Override
    public void onActivityStopped(Activity activity) { startedActivities--; }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) { }

    @Override
    public void onActivityResumed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }
}
