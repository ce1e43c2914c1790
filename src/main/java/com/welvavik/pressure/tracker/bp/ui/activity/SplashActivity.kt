/*
 * A splash screen that inflates its layout, sets the status bar colour and hands its progress bar
 * to the base class's initSplashView.
 */
package com.welvavik.pressure.tracker.bp.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import com.core.adslib.sdk.openbeta.SplashBaseActivity
import app.tasks.ActivitySplashBinding

/**
 * Silences the lint warning about using a custom splash activity.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : SplashBaseActivity() {

    private lateinit var binding: ActivitySplashBinding

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivitySplashBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        window.statusBarColor = getColor(2131034173)
        initSplashView(binding.progressBar)
    }
}
