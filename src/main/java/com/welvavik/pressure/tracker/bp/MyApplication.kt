/*
 * Sets up shared utilities and the app-open ad manager when the process starts. It also holds
 * lazily built objects that live as long as the process: a coroutine scope, the Room database and
 * a repository. onCreate picks the main activity from a first-install preference.
 */
package com.welvavik.pressure.tracker.bp

import android.util.Log

import com.welvavik.pressure.tracker.bp.data.room.AppDatabase
import com.welvavik.pressure.tracker.bp.ui.activity.LanguageActivity
import com.welvavik.pressure.tracker.bp.ui.activity.MainActivity
import com.welvavik.pressure.tracker.bp.ui.activity.SplashActivity
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.core.adslib.sdk.openbeta.BaseOpenApplication

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

import prefs.AppPrefs
import com.blankj.utilcode.util.Utils
import app.database.provider.DatabaseProvider
import app.repository.DataRepository

class MyApplication : BaseOpenApplication() {

    // Sử dụng SupervisorJob để một coroutine con bị lỗi không làm sập các coroutine khác
    // và CoroutineScope sẽ sống suốt vòng đời của Application.
    val appScope = CoroutineScope(SupervisorJob())

    // Database khởi tạo bằng Singleton/Lazy khi cần thiết
    val database by lazy {
        // Created on first access through the process-wide singleton in getDatabase.
        AppDatabase.getDatabase(this@MyApplication)
    }

    /**
     * Returns the same database instance, so reading it also forces the database to be created.
     */
    val deferredHelper by lazy {
        database
    }

    /**
     * The value from invoke is cast to DataRepository, so any other type throws on first access.
     */
    val repository by lazy { DatabaseProvider(this, 1).invoke() as DataRepository }

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        AdsTestUtils.setIsAdsTest(false)

        // Both init calls run before the app-open manager is configured below.
        initAppsFlyerInApplicatonBeforeAppOpen()
        initOnlyAppOpenAfterApplyer()

        val context = applicationContext
        val isIap = AdsTestUtils.isInAppPurchase(context)
        AdsTestUtils.setFoceShowOpenBetaByApp(context, true)
        Log.d("1App", "initAppOpenSettingFromSlash: $isIap")

        // The flag defaults to true when the key is missing, so a fresh install opens
        // LanguageActivity; once it is stored as false, MainActivity is used.
        val mainClass = if (AppPrefs.getInstance("").preferences.getBoolean("IS_FIRST_INSTALL_APP", true)) {
            LanguageActivity::class.java
        } else {
            MainActivity::class.java
        }

        // The purchase state read above is passed into the manager along with both activity
        // classes.
        BaseOpenApplication.getAppOpenManager()
            .setSplashActivityName(SplashActivity::class.java)
            .setMainActivityName(mainClass)
            .setIap(isIap)
            .setListActivityNotShowAds()
    }
}
