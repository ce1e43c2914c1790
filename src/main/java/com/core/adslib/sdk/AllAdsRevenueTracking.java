/*
 * Turns a paid ad event into one space-separated log line.
 */
package com.core.adslib.sdk;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;

// Reports the revenue of each paid ad event.
public class AllAdsRevenueTracking {
    public static void setRevenueAdmobEvent(Context context, AdapterResponseInfo info, AdValue adValue, String format, String adUnitId) {
        // Micros become currency units as a double, so 1,500,000 logs 1.5; a null info leaves the
        // source name empty.
        FirebaseTracking.logEventFirebase(context, "ad_revenue " + format + " " + adUnitId + " "
                + (info == null ? "" : info.getAdSourceName()) + " " + adValue.getValueMicros() / 1_000_000.0 + " " + adValue.getCurrencyCode());
    }
}
