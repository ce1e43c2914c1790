// Stand-in for an AppsFlyer internal (the served SDK has no such class): logs an SDK error.
package com.appsflyer.internal

import android.util.Log

open class AFc1iSDK {
    var lastError: Throwable? = null

    companion object {
        @JvmStatic
        fun b(logger: AFc1iSDK, error: Throwable, message: String) {
            logger.lastError = error
            Log.e("AppsFlyer", message, error)
        }
    }
}
