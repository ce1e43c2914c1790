/*
 * A subclass must call initSplashView itself. It relies on
 * BaseOpenApplication.initOnlyAppOpenAfterApplyer having created the manager and on
 * setMainActivityName having been set.
 */
package com.core.adslib.sdk.openbeta;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

// Splash of the ads library: shows the progress, runs the app-open ad step, then opens the main activity.
public class SplashBaseActivity extends AppCompatActivity {

    protected void initSplashView(View progressView) {
        if (progressView != null) progressView.setVisibility(View.VISIBLE);
        // The ad step always ends by running openMainActivity, whether an ad showed, failed or was
        // skipped.
        BaseOpenApplication.getAppOpenManager().showAdsOpenApp(this, this::openMainActivity);
    }

    private void openMainActivity() {
        // The callback can arrive after the splash has been closed, so it skips starting main from
        // a dying activity.
        if (isFinishing() || isDestroyed()) return;
        startActivity(new Intent(this, BaseOpenApplication.getAppOpenManager().getMainActivityName()));
        finish();
    }
}
