// The app's one SharedPreferences store, read through preferences.
package prefs

import android.content.Context
import android.content.SharedPreferences
import util.AppHelpers

class AppPrefs(name: String) {
    /**
     * An empty name selects the store app_prefs, which is where AppHelpers.putString writes, since
     * it passes an empty name.
     */
    val preferences: SharedPreferences = AppHelpers.appContext().getSharedPreferences(name.ifEmpty { "app_prefs" }, Context.MODE_PRIVATE)

    companion object {
        @JvmStatic fun getInstance(name: String) = AppPrefs(name)
    }
}
