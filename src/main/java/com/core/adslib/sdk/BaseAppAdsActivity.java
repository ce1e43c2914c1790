/*
 * Activity base owning one lazily built loading dialog, shown and hidden by these two calls.
 */
package com.core.adslib.sdk;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

// Activity with the loading overlay shown before an interstitial.
public class BaseAppAdsActivity extends AppCompatActivity {
    private Dialog loadingDialog;

    public void showLoadingAds(String message) {
        // Showing a dialog on a finishing activity can fail, so the call returns without one.
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(AdsResources.layout.layout_dialog_loading_ads);
            // Not cancelable: back presses leave it up until hideLoadingAds.
            loadingDialog.setCancelable(false);
        }
        ((TextView) loadingDialog.findViewById(AdsResources.id.textViewLoading)).setText(message);
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void hideLoadingAds() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }
}
