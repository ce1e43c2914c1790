/*
 * Wraps GoogleMobileAdsConsentManager: gatherConsent hands it a ConsentCallbackHolder carrying the
 * manager, application, activity and listener, and onConsentGathered takes those same values plus
 * the form error.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.app.Application;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.core.adslib.sdk.openbeta.GoogleMobileAdsConsentManager;

import consent.FormError;

// Gathers consent before ads are requested and tells the listener when done.
public class GDPRConsentManager {
    private final GoogleMobileAdsConsentManager consentManager;

    public GDPRConsentManager(Application application) {
        consentManager = new GoogleMobileAdsConsentManager(application);
    }

    public void gatherConsent(Application application, Activity activity, GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener listener) {
        consentManager.gatherConsent(activity, new ConsentCallbackHolder(this, application, activity, listener));
    }

    /**
     * Delegates to the wrapped manager's own answer.
     */
    public boolean canRequestAds() { return consentManager.canRequestAds(); }

    static void onConsentGathered(GDPRConsentManager manager, Application application, Activity activity,
                                  GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener listener, FormError formError) {
        // A form error is only logged with its code and message; it does not stop the flow.
        if (formError != null) AdsTestUtils.logs("GDPRConsentManager", formError.getErrorCode() + " " + formError.getMessage());
        // The listener is always called, and receives null when gathering had no error.
        listener.consentGatheringComplete(formError);
    }
}
