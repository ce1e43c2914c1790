// Stand-in for Google Mobile Ads' NativeAd: an ad with no remote assets.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    private boolean destroyed;

    public void destroy() { destroyed = true; }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
