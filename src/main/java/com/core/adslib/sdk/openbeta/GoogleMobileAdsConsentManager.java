/*
 * gatherConsent stores a "consent_gathered" flag in the private "ads_consent" preferences and then
 * reports completion with no error. canRequestAds returns that flag, so it stays false until
 * gatherConsent has run once; the flag persists across launches.
 */
package com.core.adslib.sdk.openbeta;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import consent.FormError;

// Consent step before ads; Google's consent SDK is not part of this build, so no form is required and consent is recorded at once.
public class GoogleMobileAdsConsentManager {
    private final SharedPreferences prefs;

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError formError);
    }

    public GoogleMobileAdsConsentManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ads_consent", Context.MODE_PRIVATE);
    }

    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        // apply updates the in-memory value at once, so canRequestAds already returns true inside
        // the listener.
        prefs.edit().putBoolean("consent_gathered", true).apply();
        listener.consentGatheringComplete(null);
    }

    public boolean canRequestAds() { return prefs.getBoolean("consent_gathered", false); }
}
