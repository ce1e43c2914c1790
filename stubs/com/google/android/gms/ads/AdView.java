// Stand-in for Google Mobile Ads' AdView: a banner view whose load answers on the main thread; nothing leaves the machine.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ResponseInfo responseInfo = new ResponseInfo();
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private boolean paused;

    public AdView(Context context) { super(context); }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    /**
     * Unlike the library, nothing is fetched, and a load is dropped when no listener is set; a
     * valid load sets the minimum height and reports the load and the impression together.
     */
    public void loadAd(AdRequest request) {
        main.post(() -> {
            AdListener listener = adListener;
            if (listener == null) return;
            if (adUnitId == null || adUnitId.isEmpty() || adSize == null || request == null) {
                listener.onAdFailedToLoad(new LoadAdError(1, "Invalid request: ad unit id and size are required", "com.google.android.gms.ads"));
                return;
            }
            setMinimumHeight(adSize.getHeightInPixels(getContext()));
            listener.onAdLoaded();
            listener.onAdImpression();
        });
    }

    public void pause() { paused = true; }

    public void resume() { paused = false; }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
