/*
 * Opens private preferences named by the package plus _preferences, the same file name
 * PreferenceManager's default preferences use.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

class UserPreferences(context: Context) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
