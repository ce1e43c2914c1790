/*
 * Process-wide singleton for the application Context. getContext returns null until init runs,
 * which BaseOpenApplication.onCreate does first.
 */
package com.core.adslib.sdk.openbeta;

import android.content.Context;

// Holds the application context for the ads library.
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private Context context;

    public static AppContext get() { return INSTANCE; }

    /**
     * Keeps only the application context, so passing an Activity does not hold that Activity
     * alive.
     */
    public void init(Context context) { this.context = context.getApplicationContext(); }

    public Context getContext() { return context; }
}
