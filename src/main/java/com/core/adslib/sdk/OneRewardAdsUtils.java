/*
 * Loads and shows Google Mobile Ads rewarded ads for one activity and reports the outcome to a
 * RewardedVideoListener. init preloads an ad into a single cached slot. loadAndShowNow either
 * shows that cached ad at once or starts a load and polls on the main thread until a load callback
 * marks it finished. The coins field, reset on each load and set by the reward callback, decides
 * on dismissal whether the listener hears onUnlockFeatures or onRetryVideoReward. Each path clears
 * the listener after calling it, and every dismissal or show failure starts the next preload.
 */
package com.core.adslib.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class OneRewardAdsUtils implements LifecycleObserver {
    /**
     * The constructor appends the activity's simple class name, giving for example
     * "OneRewardAdsUtils MainActivity".
     */
    private String TAG = "OneRewardAdsUtils ";
    private Activity activity;
    private RewardedAd mRewardedVideoAdPreLoad;
    /**
     * Reward amount earned during the current ad; zero means no reward was granted. It is reset to
     * 0 each time a new ad loads, so one ad's reward cannot unlock features for the next.
     */
    private int coins = 0;
    /**
     * Set true by either load callback and cleared by loadAndShowNow before it starts a load; the
     * polling observer waits for it.
     */
    private boolean finishLoadAds = false;

    private OnUserEarnedRewardListener rewardCallBack = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            // Only the amount is kept; a reward whose amount is 0 is treated on dismissal the same
            // as no reward at all.
            coins = rewardItem.getAmount();
            String type = rewardItem.getType();
        }
    };
    private FullScreenContentCallback mFullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            // The cached ad can be shown only once, so it is cleared before the next preload.
            // Example: the user watches to the end and the reward amount is 10, so coins is 10 and
            // the listener gets onUnlockFeatures; closing early leaves coins at 0 and it gets
            // onRetryVideoReward.
            super.onAdDismissedFullScreenContent();
            mRewardedVideoAdPreLoad = null;
            if (coins == 0) {
                if (onAdsListenner != null) {
                    onAdsListenner.onRetryVideoReward();
                }
            } else {
                if (onAdsListenner != null) {
                    onAdsListenner.onUnlockFeatures();
                }
            }
            // The listener has had its one answer; the next ad's preload must not reach it.
            onAdsListenner = null;
            loadAds();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            // The listener is told once, and clearing the cached ad lets a fresh one load.
            mRewardedVideoAdPreLoad = null;
            if (onAdsListenner != null) {
                onAdsListenner.onRewardedVideoAdLoadedFail();
                onAdsListenner = null;
            }
            loadAds();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
        }
    };

    /**
     * Registering with the lifecycle lets onAdDestroy run when the owner is destroyed; the
     * activity is dereferenced here, so it must not be null.
     */
    public OneRewardAdsUtils(Activity activity, Lifecycle owner) {
        this.activity = activity;
        TAG = TAG + activity.getClass().getSimpleName();
        owner.addObserver(this);
    }

    /**
     * Receives at most one outcome per request; every path sets it back to null after calling it,
     * and the null checks keep a late callback from reaching a cleared listener.
     */
    public RewardedVideoListener onAdsListenner;

    /**
     * The listener must be non-null, because the early-return branches call it without a check.
     * Purchase status is checked first, so a buyer is unlocked without any network access or ad.
     */
    public void loadAndShowNow(RewardedVideoListener onAdsListenner) {
        this.onAdsListenner = onAdsListenner;
        if (AdsTestUtils.isInAppPurchase(activity)) {
             this.onAdsListenner.onUnlockFeatures();
             this.onAdsListenner = null;
             return;
        }
        if (activity == null || !NetworkUtil.isNetworkConnect(activity)) {
             this.onAdsListenner.onRewardedVideoAdLoadedFail();
             this.onAdsListenner = null;
             return;
        }
        // A cached ad is shown directly, with the content callback set before show so dismissal
        // and failure are handled. The paid listener, attached after show, reads the field when
        // revenue arrives and skips tracking once the field has been cleared.
        if (mRewardedVideoAdPreLoad != null) {
             mRewardedVideoAdPreLoad.setFullScreenContentCallback(mFullScreenContentCallback);
             mRewardedVideoAdPreLoad.show(activity, rewardCallBack);
             mRewardedVideoAdPreLoad.setOnPaidEventListener(new OnPaidEventListener() {
                 @Override
                 public void onPaidEvent(@NonNull AdValue adValue) {
                     if (mRewardedVideoAdPreLoad != null && mRewardedVideoAdPreLoad.getAdUnitId() != null) {
                         AllAdsRevenueTracking.setRevenueAdmobEvent(activity, mRewardedVideoAdPreLoad.getResponseInfo().getLoadedAdapterResponseInfo(), adValue, "REWARDED", mRewardedVideoAdPreLoad.getAdUnitId());
                     }
                 }
             });
             return;
        }
        // Reset so the poll cannot see a result left by an earlier load attempt and act on it
        // immediately.
        finishLoadAds = false;
        loadAds();
        // Poll every 500 ms until the load attempt finishes, then show the ad or report the failure.
        Observable.interval(0, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            private Disposable openAppDisposable;

            @Override
            public void onSubscribe(Disposable disposable) {
                openAppDisposable = disposable;
            }

            @Override
            public void onNext(Long aLong) {
                // Example: the load finishes after 1.2 s, so the ticks at 0, 500 and 1000 ms do
                // nothing and the tick at 1500 ms acts. The subscription is then disposed, so
                // later ticks stop.
                if (finishLoadAds) {
                    if (mRewardedVideoAdPreLoad != null) {
                        // The ad is captured in a local so the revenue callback still reports this
                        // ad after the field is cleared on dismissal or replaced by the next
                        // preload.
                        RewardedAd shownAd = mRewardedVideoAdPreLoad;
                        shownAd.setOnPaidEventListener(adValue -> AllAdsRevenueTracking.setRevenueAdmobEvent(activity, shownAd.getResponseInfo().getLoadedAdapterResponseInfo(), adValue, "REWARDED", shownAd.getAdUnitId()));
                        mRewardedVideoAdPreLoad.setFullScreenContentCallback(mFullScreenContentCallback);
                        mRewardedVideoAdPreLoad.show(activity, rewardCallBack);
                    } else {
                        // On load failure, onAdFailedToLoad has normally already notified and
                        // cleared the listener, so this check prevents a second failure call.
                        if (OneRewardAdsUtils.this.onAdsListenner != null) {
                            OneRewardAdsUtils.this.onAdsListenner.onRewardedVideoAdLoadedFail();
                            OneRewardAdsUtils.this.onAdsListenner = null;
                        }
                    }
                    openAppDisposable.dispose();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onAdDestroy() {
        // Drops the cached ad when the lifecycle owner is destroyed, so the next loadAds call
        // starts a fresh load.
        mRewardedVideoAdPreLoad = null;
    }

    public void init() {
        // Preloads only when there is an activity, no purchase and a network connection; otherwise
        // it returns silently and loadAndShowNow loads on demand.
        if (activity == null) return;

        if (AdsTestUtils.isInAppPurchase(activity)) {
            return;
        }
        if (!NetworkUtil.isNetworkConnect(activity)) {
            return;
        }
        loadAds();
    }

    private void loadAds() {
        // Only one ad is cached: while one is held this does nothing, which is why the dismissal
        // and failure handlers clear the field before calling it. The ad unit id and the request
        // come from AdsTestUtils.
        if (mRewardedVideoAdPreLoad == null) {
            RewardedAd.load(activity, AdsTestUtils.getRewardAdsId(activity),
                AdsTestUtils.getDefaultAdRequest(AppContext.get().getContext())
                , new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        // A loaded ad only fills the cache; loadAndShowNow or its polling observer
                        // shows it, not this callback.
                        super.onAdLoaded(rewardedAd);
                        mRewardedVideoAdPreLoad = rewardedAd;
                        finishLoadAds = true;
                        coins = 0;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Marks the attempt finished so a waiting poll stops, and reports failure
                        // to any pending listener. A preload from init with no listener pending
                        // fails silently.
                        super.onAdFailedToLoad(loadAdError);
                        finishLoadAds = true;
                        if (onAdsListenner != null) {
                            onAdsListenner.onRewardedVideoAdLoadedFail();
                            onAdsListenner = null;
                        }
                        mRewardedVideoAdPreLoad = null;
                    }
                });
        }
    }


}
