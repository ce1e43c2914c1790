/*
 * Only onAdsClose must be implemented; the other two default to doing nothing.
 */
package com.core.adslib.sdk;

public interface OnAdsPopupListener {
    void onAdsClose();

    default void onAdOpened() { }

    default void onReloadPopupAds() { }
}
