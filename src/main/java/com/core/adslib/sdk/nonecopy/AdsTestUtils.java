/*
 * Every getter reads one private preferences file through the application context and falls back
 * to its default when the key is absent. Id lists are stored as comma-separated strings, and
 * count_click is measured against max_click and reset once a day by checkTimeResetIfNeed.
 */
package com.core.adslib.sdk.nonecopy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

// Ad settings of the ads library: placement flags, ad unit ids, counts and delays, kept in preferences with plain defaults.
public class AdsTestUtils {
    private static final String PREFS = "ads_settings";
    /**
     * Held in memory only, so it is false again after the process restarts.
     */
    private static boolean isAdsTest;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String[] ids(Context context, String key, String def) {
        // split(",") does not trim, and Java drops trailing empty parts, so "a,b," gives [a, b]
        // and "a, b" keeps the space in " b".
        return prefs(context).getString(key, def).split(",");
    }

    public static void setIsAdsTest(boolean adsTest) { isAdsTest = adsTest; }

    public static boolean isIsAdsTest() { return isAdsTest; }

    public static void logs(String msg) { logs("AdsLib", msg); }

    /**
     * String.valueOf turns a null message into the text null.
     */
    public static void logs(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static boolean isInAppPurchase(Context context) {
        // False for a null context or when the flag was never written.
        return context != null && prefs(context).getBoolean("in_app_purchase", false);
    }

    public static void setFoceShowOpenBetaByApp(Context context, boolean show) {
        // apply saves to disk asynchronously; the in-memory value changes at once.
        prefs(context).edit().putBoolean("force_show_open_beta", show).apply();
    }

    public static boolean isFoceShowOpenBetaByApp(Context context) {
        return prefs(context).getBoolean("force_show_open_beta", false);
    }

    public static int[] getFlagAds(Context context) {
        // The default is twelve 1 flags; parts are trimmed, so "1, 0" gives [1, 0], but a
        // non-number throws NumberFormatException.
        String[] parts = prefs(context).getString("flag_ads", "1,1,1,1,1,1,1,1,1,1,1,1").split(",");
        int[] flags = new int[parts.length];
        for (int i = 0; i < parts.length; i++) flags[i] = Integer.parseInt(parts[i].trim());
        return flags;
    }

    /**
     * Each list getter returns every comma-separated id stored under its key, or a one-element
     * array with the built-in id.
     */
    public static String[] getBannerHomeAds(Context c) { return ids(c, "banner_home", "ca-app-pub-3940256099942544/6300978111"); }
    public static String[] getBannerOtherAds(Context c) { return ids(c, "banner_other", "ca-app-pub-3940256099942544/6300978111"); }
    public static String[] getBannerExitAds(Context c) { return ids(c, "banner_exit", "ca-app-pub-3940256099942544/6300978111"); }
    public static String[] getNativeTopHomeAds(Context c) { return ids(c, "native_top_home", "ca-app-pub-3940256099942544/2247696110"); }
    public static String[] getNativeBottomHomeAds(Context c) { return ids(c, "native_bottom_home", "ca-app-pub-3940256099942544/2247696110"); }
    public static String[] getNativeExitAds(Context c) { return ids(c, "native_exit", "ca-app-pub-3940256099942544/2247696110"); }
    public static String[] getNativeOnboardingAds(Context c) { return ids(c, "native_onboarding", "ca-app-pub-3940256099942544/2247696110"); }
    public static String[] getNativeOtherAds(Context c) { return ids(c, "native_other", "ca-app-pub-3940256099942544/2247696110"); }
    public static String[] getPopInAppAds(Context c) { return ids(c, "popup_home", "ca-app-pub-3940256099942544/1033173712"); }
    public static String[] getPopInAppDetailAds(Context c) { return ids(c, "popup_always", "ca-app-pub-3940256099942544/1033173712"); }
    public static String[] getPopInAppExitAds(Context c) { return ids(c, "popup_back", "ca-app-pub-3940256099942544/1033173712"); }
    /**
     * Single-id getters keep only the first entry of the list.
     */
    public static String getRewardAdsId(Context c) { return ids(c, "reward", "ca-app-pub-3940256099942544/5224354917")[0]; }
    public static String getRewardInterAdsId(Context c) { return ids(c, "reward_inter", "ca-app-pub-3940256099942544/5354046379")[0]; }
    public static String getOpenAdsId(Context c) { return ids(c, "open_app", "ca-app-pub-3940256099942544/9257395921")[0]; }

    /**
     * Count getters default to 3; the two delays default to 30 and 1000.
     */
    public static int getCount_editor(Context c) { return prefs(c).getInt("count_editor", 3); }
    public static int getCount_preview_camera(Context c) { return prefs(c).getInt("count_preview_camera", 3); }
    public static int getCount_discard(Context c) { return prefs(c).getInt("count_discard", 3); }
    public static int getAdstime_delay(Context c) { return prefs(c).getInt("adstime_delay", 30); }
    public static long getAdsshow_delay(Context c) { return prefs(c).getLong("adsshow_delay", 1000L); }

    public static boolean isCheckCountClickAvaiable(Context c) {
        // True while count_click is below max_click: with the default max of 10, a count of 9
        // passes and 10 fails.
        return prefs(c).getInt("count_click", 0) < prefs(c).getInt("max_click", 10);
    }

    public static void checkTimeResetIfNeed(Context c) {
        long now = System.currentTimeMillis();
        // 24 * 60 * 60 * 1000 = 86,400,000 ms; time_reset defaults to 0, so the first call always
        // resets count_click and stamps now.
        if (now - prefs(c).getLong("time_reset", 0L) >= 24L * 60 * 60 * 1000)
            prefs(c).edit().putInt("count_click", 0).putLong("time_reset", now).apply();
    }

    public static AdRequest getDefaultAdRequest(Context c) {
        // A plain request with no extras.
        return new AdRequest.Builder().build();
    }

    public static AdRequest getCollapseBannerAdRequest(Context c, boolean top) {
        Bundle extras = new Bundle();
        // Network extras for the AdMob adapter ask for a collapsible banner anchored at the top or
        // bottom.
        extras.putString("collapsible", top ? "top" : "bottom");
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }
}
