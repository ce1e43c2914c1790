// Shared body of the Google Mobile Ads full-screen stand-ins: a load answers on the main thread, a shown ad closes at once; nothing leaves the machine.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    protected FullScreenAd(String adUnitId) { this.adUnitId = adUnitId; }

    protected static <T extends FullScreenAd> void load(AdRequest request, AdLoadCallback<T> callback, T ad) {
        MAIN.post(() -> {
            String id = ad.getAdUnitId();
            if (id == null || id.isEmpty() || request == null)
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: no ad unit id", "com.google.android.gms.ads"));
            else callback.onAdLoaded(ad);
        });
    }

    /**
     * The library leaves the ad on screen until the user closes it; this stub runs the showed,
     * impression, reward and dismissed steps back to back in one main-thread post.
     */
    protected void present(Activity activity, Runnable onShown) {
        MAIN.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (activity == null || activity.isFinishing()) {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(4, "The activity is gone", "com.google.android.gms.ads"));
                return;
            }
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (onShown != null) onShown.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }

    public String getAdUnitId() { return adUnitId; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }
}
