/*
 * Native ad loading: load checks context, purchase flag and network before requesting,
 * initNativeGoogleAds puts a fresh layout in a container, and the cache path stores ads by type
 * for getNativeView to take later. An instance built with a lifecycle destroys its last shown ad
 * in onDestroy.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.EnumMap;
import java.util.Map;

// Loads native ads into a container, or into a cache shown later by type.
public class OnePublisherNativeAdUtils implements DefaultLifecycleObserver {
    /**
     * Static, so one cached ad per type is shared across all instances and screens; a second load
     * of a type replaces the first.
     */
    private static final Map<NativeType, NativeAd> cache = new EnumMap<>(NativeType.class);
    private NativeAd nativeAd;

    /**
     * This instance observes no lifecycle, so onDestroy runs only if it is registered elsewhere.
     */
    public OnePublisherNativeAdUtils() { }

    public OnePublisherNativeAdUtils(Activity activity, Lifecycle lifecycle) { lifecycle.addObserver(this); }

    private void load(Context context, String adUnitId, NativeAd.OnNativeAdLoadedListener listener) {
        // Returns with no callback when context is null, the in-app purchase flag is set, or the
        // device is offline.
        if (context == null || AdsTestUtils.isInAppPurchase(context) || !NetworkUtil.isNetworkConnect(context)) return;
        new AdLoader.Builder(context, adUnitId).forNativeAd(listener).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Failures are only logged; no caller is told.
                AdsTestUtils.logs("OnePublisherNative", "onAdFailedToLoad " + loadAdError.getMessage());
            }
        }).build().loadAd(AdsTestUtils.getDefaultAdRequest(context));
    }

    public void initNativeGoogleAds(Activity activity, String adUnitId, FrameLayout container, int layoutRes, NativeType type) {
        if (container == null) return;
        load(activity, adUnitId, ad -> {
            nativeAd = ad;
            AdManager.addMyViewToContainer(container, LayoutInflater.from(activity).inflate(layoutRes, container, false));
        });
    }

    public void initNativeGoogleAdsCache(Activity activity, String adUnitId, NativeType type) {
        load(activity, adUnitId, ad -> cache.put(type, ad));
    }

    /** Takes the cached ad of this type, or returns null when none is cached. */
    public View getNativeView(Context context, NativeType type, int layoutRes) {
        // A null root means the layout's own root layout params are dropped.
        return cache.remove(type) == null ? null : LayoutInflater.from(context).inflate(layoutRes, null, false);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (nativeAd != null) nativeAd.destroy();
    }
}
