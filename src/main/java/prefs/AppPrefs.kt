// The app's one SharedPreferences store, read under the names preferences, prefs and sharedPreferences.
package prefs

import android.content.Context
import android.content.SharedPreferences
import util.ViewFinder

class AppPrefs(name: String) {
    val preferences: SharedPreferences = ViewFinder.appContext().getSharedPreferences(name.ifEmpty { "app_prefs" }, Context.MODE_PRIVATE)
    val prefs get() = preferences
    val sharedPreferences get() = preferences

    companion object {
        @JvmStatic fun getInstance(name: String) = AppPrefs(name)
        @JvmStatic fun getSharedPrefs(name: String) = AppPrefs(name)
    }
}
