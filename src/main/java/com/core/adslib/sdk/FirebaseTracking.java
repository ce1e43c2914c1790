/*
 * Each event string goes to Logcat at info priority under the tag FirebaseTracking.
 */
package com.core.adslib.sdk;

import android.content.Context;
import android.util.Log;

// Ad event log; Firebase Analytics is not part of this build, so events go to the log.
public class FirebaseTracking {
    public static void logEventFirebase(Context context, String event) {
        Log.i("FirebaseTracking", event);
    }
}
