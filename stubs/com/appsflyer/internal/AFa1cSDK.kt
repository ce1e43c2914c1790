// Stand-in for an AppsFlyer internal (the served SDK has no such member): hands a received intent to its receiver.
package com.appsflyer.internal

import android.content.Context
import android.content.Intent

open class AFa1cSDK {
    var lastIntent: Intent? = null

    open fun onReceive(context: Context, intent: Intent) { lastIntent = intent }

    companion object {
        @JvmStatic
        fun a(receiver: AFa1cSDK, context: Context, intent: Intent) = receiver.onReceive(context, intent)
    }
}
