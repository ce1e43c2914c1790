// Stand-in for AppsFlyer, which this build does not have: initAppsFlyerInApplicatonBeforeAppOpen only writes to the log.
package com.core.adslib.sdk.openbeta;

import android.app.Application;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;

// Application base of the ads library: sets up the app context and the app-open ad manager.
public class BaseOpenApplication extends Application {
    /**
     * Only one manager per process. It is null until initOnlyAppOpenAfterApplyer runs, and
     * SplashBaseActivity reads it without a null check.
     */
    private static AppOpenManager appOpenManager;

    public static AppOpenManager getAppOpenManager() { return appOpenManager; }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.get().init(this);
    }

    /** No AppsFlyer dev key ships with the app, so attribution stays off. */
    public void initAppsFlyerInApplicatonBeforeAppOpen() {
        AdsTestUtils.logs("BaseOpenApplication", "AppsFlyer not configured");
    }

    /**
     * The new manager starts without splash, main or exclusion settings, so configure it through
     * getAppOpenManager afterwards. Unregistering the old one first stops two managers from
     * reacting to the same activity start.
     */
    public void initOnlyAppOpenAfterApplyer() {
        if (appOpenManager != null) unregisterActivityLifecycleCallbacks(appOpenManager);
        appOpenManager = new AppOpenManager(this);
    }
}
