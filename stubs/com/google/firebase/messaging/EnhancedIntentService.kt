// Stand-in for Firebase's EnhancedIntentService (firebase-messaging is not in the build): a service handling one intent at a time.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * There is no onStartCommand, so nothing here calls handleIntent, whereas the library's service
 * passes each started intent to it.
 */
abstract class EnhancedIntentService : Service() {
    abstract fun handleIntent(intent: Intent)

    override fun onBind(intent: Intent?): IBinder? = null
}
