/*
 * Decides whether to request or show each banner, native, interstitial and rewarded ad for one
 * activity, and sends each request to a per-format helper bound to the stored activity and
 * lifecycle. Most checks read one slot of the int array from AdsTestUtils.getFlagAds and go ahead
 * only on the values they accept, after an in-app purchase check that returns early. Banner and
 * native methods build a fresh helper on each call, while each initPopup method keeps its flag
 * value and helper in fields. Those fields let the matching showPopup and reloadPopup methods act,
 * so the init method must run first. Each showPopup method also uses a shared static counter in
 * ConstantAds and the last show time from AppOpenManager.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.core.adslib.sdk.openbeta.AppOpenManager;
import com.core.adslib.sdk.viewcustom.OneBannerContainer;

import androidx.appcompat.app.AppCompatActivity;

public class AdManager {
  /**
   * Used as the Context for every flag lookup; a null activity makes every method except
   * initRewardAds and showRewardAds return early.
   */
  private Activity mActivity;
  private Lifecycle mLifecycle;
  private String trackingName;

  private OnePublisherInterstitialAdUtils popupAlwayAdUtils;
  /**
   * Flag slot 11 as read by initPopupAlways; it stays 0 until that runs, so showPopupAlways then
   * always closes the listener.
   */
  private int popupAlways;


  private OnePublisherInterstitialAdUtils popupHomeAdUtils;
  /**
   * Flag slot 8 as read by initPopupHome; the default of 0 makes showPopupHome close the listener.
   */
  private int popupHomeType;

  private OnePublisherInterstitialAdUtils popupBackNoFanAdUtils;
  /**
   * Flag slot 9 as read by initPopupBackNoFan; the default of 0 makes showPopupBackNoFan close the
   * listener.
   */
  private int popupBackNoFan;

  /**
   * Set only by initRewardAds; while it is null, showRewardAds reports a load failure.
   */
  private OneRewardAdsUtils oneRewardAdsUtils;

  public AdManager(Activity context, Lifecycle lifecycle, String name) {
    this.mActivity = context;
    this.mLifecycle = lifecycle;
    this.trackingName = name;
    AdsTestUtils.checkTimeResetIfNeed(context);
  }

  public static void addMyViewToContainer(ViewGroup parent, View view) {
    if (parent == null || view == null) return;
    try {
      // Android's addView throws IllegalStateException for a child that already has a parent, so
      // the old parent is emptied first; that removes every child of the old parent, not only this
      // view.
      if (view.getParent() != null) {
        ViewGroup parentView = (ViewGroup) view.getParent();
        parentView.removeAllViews();
      }
      // Clearing the target first leaves the new view as its only child, replacing any earlier ad.
      parent.removeAllViews();
      parent.addView(view);
    } catch (Exception e) {
      Log.e("Exception", e.getMessage());
    }
  }

  public static void showNativeAdCache(Context context, NativeType type, FrameLayout frAdsNative, int layoutRes, int layoutShimmerRes) {
    // NATIVE_CACHE_1 reads slot 4 and every other type reads slot 6, the same choice
    // initNativeCache makes when it fills the cache.
    int flagNativeCache = type == NativeType.NATIVE_CACHE_1 ? AdsTestUtils.getFlagAds(context)[4] : AdsTestUtils.getFlagAds(context)[6];
    if (flagNativeCache == 1) {
      View nativeView = new OnePublisherNativeAdUtils().getNativeView(context, type, layoutRes);
      addMyViewToContainer(frAdsNative, nativeView);
    }
  }

  public void initBannerCollapsible(ViewGroup bnContainer, boolean typeTop) {
    if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) return;
    int[] arrOnOff = AdsTestUtils.getFlagAds(mActivity);
    // Collapsible banners use slot 1, the same slot as initBannerOther, and take their ad unit
    // from the exit banner list.
    if (arrOnOff[1] != 1) return;
    new OnePublisherBannerAdUtils(mActivity, mLifecycle).initBannerCollapsible(bnContainer, AdsTestUtils.getBannerExitAds(mActivity)[0], typeTop);
  }


  public void initBannerExit(OneBannerContainer mOneBannerContainer, ViewGroup viewGroupTopSmallBanner) {
    if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) return;
    int[] arrOnOff = AdsTestUtils.getFlagAds(mActivity);
    if (arrOnOff[2] != 1) return;
    new OnePublisherBannerAdUtils(mActivity, mLifecycle).initBannerExit(viewGroupTopSmallBanner, AdsTestUtils.getBannerExitAds(mActivity)[0]);
  }

  public void initBannerHome(OneBannerContainer mOneBannerContainer, ViewGroup viewGroupBottomSmallBanner) {
    if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) return;
    int[] arrOnOff = AdsTestUtils.getFlagAds(mActivity);
    int flagBannerHome = arrOnOff[0];
    // Unlike the other banner methods, the home banner also needs isCheckCountClickAvaiable to be
    // true before the flag is looked at.
    if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity))
      return;
    if (flagBannerHome == 1)
      new OnePublisherBannerAdUtils(mActivity, mLifecycle).initBannerAdaptive(viewGroupBottomSmallBanner, AdsTestUtils.getBannerHomeAds(mActivity)[0]);
  }

  public void initBannerOther(OneBannerContainer mOneBannerContainer, ViewGroup viewGroupOtherBanner) {
    if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) return;
    int[] arrOnOff = AdsTestUtils.getFlagAds(mActivity);
    if (arrOnOff[1] != 1) return;
    new OnePublisherBannerAdUtils(mActivity, mLifecycle).initBannerAdaptive(viewGroupOtherBanner, AdsTestUtils.getBannerOtherAds(mActivity)[0]);
  }


  public void initNativeBottomHome(FrameLayout viewGroupBottomHomeNative, int layoutRes) {
    if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) return;
    int[] arrOnOff = AdsTestUtils.getFlagAds(mActivity);
    // Slot 4 also gates initNativeOnboarding, initNativeOther and the NATIVE_CACHE_1 cache, so one
    // flag switches all of them.
    int flagNativeBottomHome = arrOnOff[4];
    if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity))
      return;
    if (flagNativeBottomHome == 1)
      new OnePublisherNativeAdUtils(mActivity, mLifecycle).initNativeGoogleAds(mActivity, AdsTestUtils.getNativeBottomHomeAds(mActivity)[0], viewGroupBottomHomeNative, layoutRes, NativeType.NATIVE_NORMAL);
  }


  public void initNativeCache(NativeType typeNativeCache) {
    if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) return;

    // NATIVE_CACHE_1 uses slot 4 with the bottom-home ad unit; any other type uses slot 6 with the
    // other-native ad unit.
    boolean isCacheBottomHomeOn = typeNativeCache == NativeType.NATIVE_CACHE_1 ?
      AdsTestUtils.getFlagAds(mActivity)[4] == 1 :
      AdsTestUtils.getFlagAds(mActivity)[6] == 1;

    if (isCacheBottomHomeOn) {
      String[] adID = typeNativeCache == NativeType.NATIVE_CACHE_1 ? AdsTestUtils.getNativeBottomHomeAds(mActivity) : AdsTestUtils.getNativeOtherAds(mActivity);
      new OnePublisherNativeAdUtils(mActivity, mLifecycle).initNativeGoogleAdsCache(mActivity, adID[0], typeNativeCache);
    }
  }

  public void initNativeExitHome(FrameLayout viewGroupExitHomeNative, int layoutRes) {
    if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) return;
    int[] arrOnOff = AdsTestUtils.getFlagAds(mActivity);
    // Slot 6 is shared with the non-first native cache, so turning it off stops both.
    int flagNativeExitHome = arrOnOff[6];
    if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity))
      return;
    if (flagNativeExitHome == 1)
      new OnePublisherNativeAdUtils(mActivity, mLifecycle).initNativeGoogleAds(mActivity, AdsTestUtils.getNativeExitAds(mActivity)[0], viewGroupExitHomeNative, layoutRes, NativeType.NATIVE_NORMAL);
  }


  public void initNativeOnboarding(FrameLayout viewGroupHomeNative, int layoutRes) {
    if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) return;
    int[] arrOnOff = AdsTestUtils.getFlagAds(mActivity);
    int flagNativeOther = arrOnOff[4];
    if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity))
      return;
    if (flagNativeOther == 1)
      new OnePublisherNativeAdUtils(mActivity, mLifecycle).initNativeGoogleAds(mActivity, AdsTestUtils.getNativeOnboardingAds(mActivity)[0], viewGroupHomeNative, layoutRes, NativeType.NATIVE_NORMAL);
  }

  public void initNativeOther(FrameLayout viewGroupHomeNative, int layoutRes) {
    if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) return;
    int[] arrOnOff = AdsTestUtils.getFlagAds(mActivity);
    int flagNativeOther = arrOnOff[4];
    if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity))
      return;
    if (flagNativeOther == 1)
      new OnePublisherNativeAdUtils(mActivity, mLifecycle).initNativeGoogleAds(mActivity, AdsTestUtils.getNativeOtherAds(mActivity)[0], viewGroupHomeNative, layoutRes, NativeType.NATIVE_NORMAL);
  }

  public void initNativeTopHome(FrameLayout viewGroupTopHomeNative, int layoutRes) {
    if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) return;
    int[] arrOnOff = AdsTestUtils.getFlagAds(mActivity);
    int flagNativeTopHome = arrOnOff[3];
    if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity))
      return;
    if (flagNativeTopHome == 1)
      new OnePublisherNativeAdUtils(mActivity, mLifecycle).initNativeGoogleAds(mActivity, AdsTestUtils.getNativeTopHomeAds(mActivity)[0], viewGroupTopHomeNative, layoutRes, NativeType.NATIVE_NORMAL);
  }


  public void initPopupAlways(String adUnitPopupIAP) {
    if (mActivity == null) return;
    String adUnitDefault = AdsTestUtils.getPopInAppDetailAds(mActivity)[0];
    // A null or empty argument falls back to the default unit, so passing "" behaves like passing
    // nothing.
    String adUnitFinal = (adUnitPopupIAP == null || adUnitPopupIAP.isEmpty()) ? adUnitDefault : adUnitPopupIAP;

    int[] arrOnOff = AdsTestUtils.getFlagAds(mActivity);
    popupAlways = arrOnOff[11];
    // Values 1, 3 and 4 all create the helper, but showPopupAlways shows an ad only for 1 and
    // reloadPopupAlways reloads only for 1.
    if (popupAlways != 1 && popupAlways != 3 && popupAlways != 4) return;
    // The activity must be an AppCompatActivity; any other Activity throws ClassCastException here.
    popupAlwayAdUtils = new OnePublisherInterstitialAdUtils((AppCompatActivity) mActivity, mLifecycle, trackingName);
    popupAlwayAdUtils.init(adUnitFinal);
    AdsTestUtils.isInAppPurchase(mActivity);
  }

  public void initPopupBackNoFan(String adUnitPopupIAP) {
    if (mActivity == null) return;
    String adUnitDefault = AdsTestUtils.getPopInAppExitAds(mActivity)[0];
    String adUnitFinal = (adUnitPopupIAP == null || adUnitPopupIAP.isEmpty()) ? adUnitDefault : adUnitPopupIAP;

    int[] arrOnOff = AdsTestUtils.getFlagAds(mActivity);
    popupBackNoFan = arrOnOff[9];
    if (popupBackNoFan != 1 && popupBackNoFan != 3 && popupBackNoFan != 4) return;
    popupBackNoFanAdUtils = new OnePublisherInterstitialAdUtils((AppCompatActivity) mActivity, mLifecycle, trackingName);
    popupBackNoFanAdUtils.init(adUnitFinal);
    AdsTestUtils.isInAppPurchase(mActivity);
  }

  public void initPopupHome(String adUnitPopupIAP) {
    if (mActivity == null) return;
    String adUnitDefault = AdsTestUtils.getPopInAppAds(mActivity)[0];
    String adUnitFinal = (adUnitPopupIAP == null || adUnitPopupIAP.isEmpty()) ? adUnitDefault : adUnitPopupIAP;

    int[] arrOnOff = AdsTestUtils.getFlagAds(mActivity);
    popupHomeType = arrOnOff[8];
    if (popupHomeType != 1 && popupHomeType != 3 && popupHomeType != 4) return;
    popupHomeAdUtils = new OnePublisherInterstitialAdUtils((AppCompatActivity) mActivity, mLifecycle, trackingName);
    popupHomeAdUtils.init(adUnitFinal);
    AdsTestUtils.isInAppPurchase(mActivity);
  }

  public void initRewardAds() {
    if (AdsTestUtils.isInAppPurchase(mActivity)) {
      return;
    }
    oneRewardAdsUtils = new OneRewardAdsUtils(mActivity, mLifecycle);
    oneRewardAdsUtils.init();
  }

  public void reloadPopupAlways() {
    if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) return;
    int[] arrOnOff = AdsTestUtils.getFlagAds(mActivity);
    int flagInterAlways = arrOnOff[11];
    // Only value 1 reloads, even when init accepted 3 or 4 and built the helper.
    if (flagInterAlways != 1) return;
    if (popupAlwayAdUtils == null) return;
    popupAlwayAdUtils.reloadAds();
  }

  public void reloadPopupHome() {
    if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) return;
    int[] arrOnOff = AdsTestUtils.getFlagAds(mActivity);
    int flagInterHome = arrOnOff[8];
    if (flagInterHome != 1) return;
    if (popupHomeAdUtils == null) return;
    popupHomeAdUtils.reloadAds();
  }

  public void showPopupAlways(OnAdsPopupListener listener) {
    if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
      listener.onAdsClose();
      return;
    }
    if (AdsTestUtils.getCount_preview_camera(mActivity) == 0) {
      listener.onAdsClose();
      return;
    }

    if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
      listener.onAdsClose();
      return;
    }

    // The ad is due only when the counter is a multiple of the configured count; with a count of 3
    // and a counter of 1, it closes and the counter moves to 2.
    boolean isShowAdWithCount = ConstantAds.countSaveCamera % AdsTestUtils.getCount_preview_camera(mActivity) == 0;
    long currentLoadTime = System.currentTimeMillis();
    long lastShowAdsTime = AppOpenManager.getLastTimeShowAds();
    // Elapsed milliseconds are compared with the delay times 1000, so a delay of 30 needs 30000 ms
    // since the last ad shown anywhere; the 1000L keeps the product in long arithmetic.
    boolean isShowAdWithDelay = (currentLoadTime - lastShowAdsTime) >= AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000L;
    AdsTestUtils.logs("AdManager", "isShowAdWithCount " + isShowAdWithCount
      + ", isShowAdWithDelay " + isShowAdWithDelay);
    if (!isShowAdWithCount) {
      // The counter advances only on this branch; when the count check passes, it stays unchanged.
      ConstantAds.countSaveCamera += 1;
      listener.onAdsClose();
      return;
    }

    if (!isShowAdWithDelay) {
      listener.onAdsClose();
      return;
    }

    if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
      listener.onAdsClose();
      return;
    }
    // Values 3 and 4 reach here but end in onAdsClose, the same as any value other than 1.
    if (popupAlways == 1) {
      if (popupAlwayAdUtils == null) {
        listener.onAdsClose();
        return;
      }
      popupAlwayAdUtils.showInterstitialAdsAlways(listener);
    } else {
      listener.onAdsClose();
    }
  }

  public void showPopupBackNoFan(OnAdsPopupListener listener) {
    if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
      listener.onAdsClose();
      return;
    }
    // A discard count of 0 returns here so the modulo below never divides by zero.
    if (AdsTestUtils.getCount_discard(mActivity) == 0) {
      listener.onAdsClose();
      return;
    }

    if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
      listener.onAdsClose();
      return;
    }

    // Shares the delay window with the other popups but keeps its own counter,
    // ConstantAds.countDiscard.
    boolean isShowAdWithCount = ConstantAds.countDiscard % AdsTestUtils.getCount_discard(mActivity) == 0;
    long currentLoadTime = System.currentTimeMillis();
    long lastShowAdsTime = AppOpenManager.getLastTimeShowAds();
    boolean isShowAdWithDelay = (currentLoadTime - lastShowAdsTime) >= AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000L;
    AdsTestUtils.logs("AdManager", "isShowAdWithCount " + isShowAdWithCount
      + ", isShowAdWithDelay " + isShowAdWithDelay);
    if (!isShowAdWithCount) {
      ConstantAds.countDiscard += 1;
      listener.onAdsClose();
      return;
    }

    if (!isShowAdWithDelay) {
      listener.onAdsClose();
      return;
    }

    if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
      listener.onAdsClose();
      return;
    }
    // Only value 1 hands the listener to the helper; every other value closes it at once.
    if (popupBackNoFan == 1) {
      if (popupBackNoFanAdUtils == null) {
        listener.onAdsClose();
        return;
      }
      popupBackNoFanAdUtils.showInterstitialAdsforBackNoFan(listener);
    } else {
      listener.onAdsClose();
    }
  }

  public void showPopupHome(OnAdsPopupListener listener) {
    if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
      listener.onAdsClose();
      return;
    }
    if (AdsTestUtils.getCount_editor(mActivity) == 0) {
      listener.onAdsClose();
      return;
    }

    if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
      listener.onAdsClose();
      return;
    }

    // With an editor count of 2, counter values 0, 2 and 4 pass this check, and odd values are
    // advanced and close.
    boolean isShowAdWithCount = ConstantAds.countEditor % AdsTestUtils.getCount_editor(mActivity) == 0;
    long currentLoadTime = System.currentTimeMillis();
    long lastShowAdsTime = AppOpenManager.getLastTimeShowAds();
    boolean isShowAdWithDelay = (currentLoadTime - lastShowAdsTime) >= AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000L;
    AdsTestUtils.logs("AdManager", "isShowAdWithCount " + isShowAdWithCount
      + ", isShowAdWithDelay " + isShowAdWithDelay);
    if (!isShowAdWithCount) {
      ConstantAds.countEditor += 1;
      listener.onAdsClose();
      return;
    }

    if (!isShowAdWithDelay) {
      listener.onAdsClose();
      return;
    }

    if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
      listener.onAdsClose();
      return;
    }
    // The home popup shows only for value 1 and only after initPopupHome has created the helper.
    if (popupHomeType == 1) {
      if (popupHomeAdUtils == null) {
        listener.onAdsClose();
        return;
      }
      popupHomeAdUtils.showInterstitialAdsforHome(listener);
    } else {
      listener.onAdsClose();
    }
  }


  public void showRewardAds(RewardedVideoListener RewardedVideoListener) {
    // Users for whom isInAppPurchase is true get the reward callback directly, without seeing an
    // ad.
    if (AdsTestUtils.isInAppPurchase(mActivity)) {
      RewardedVideoListener.onUnlockFeatures();
      return;
    }

    // This path is reached when initRewardAds never ran or returned early, and also when the
    // activity is null.
    if (oneRewardAdsUtils == null || mActivity == null) {
      RewardedVideoListener.onRewardedVideoAdLoadedFail();
    } else {
      oneRewardAdsUtils.loadAndShowNow(RewardedVideoListener);
    }
  }
}
