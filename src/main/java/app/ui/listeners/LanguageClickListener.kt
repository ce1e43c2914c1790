/*
 * Handles the language screen's back and save buttons. Save stores the chosen language, applies it
 * to the activity, and then sends a first-time user to onboarding or returns anyone else to the
 * previous screen.
 */
package app.ui.listeners

import android.content.Intent
import android.util.Log
import android.view.View

import com.welvavik.pressure.tracker.bp.ui.activity.LanguageActivity
import com.welvavik.pressure.tracker.bp.ui.activity.OnBoardActivity

import prefs.AppPrefs

import util.AppHelpers

class LanguageClickListener(
    val activity: LanguageActivity,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            TYPE_BACK -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }

            else -> {
                val language = activity.selectedLanguage
                // The selection is persisted before it is applied, so the stored value and the
                // active language match.
                AppHelpers.putString("LANGUAGE_SELECTED", language)
                activity.setLanguage(activity.selectedLanguage)

                // A missing flag reads as true, so a user with no saved value is treated as
                // first-time and sent to onboarding.
                val isFirstInstallApp =
                    AppPrefs.getInstance("").preferences.getBoolean("IS_FIRST_INSTALL_APP", true)
                if (isFirstInstallApp) {
                    Log.d(activity.logTag, "aaa: ")

                    val intent = Intent(activity, OnBoardActivity::class.java)
                    // The language screen is not finished here, so it stays on the back stack
                    // under onboarding.
                    activity.startActivity(intent)
                } else {
                    Log.d(activity.logTag, "bb: ")

                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    companion object {
        private const val TYPE_BACK = 0
        const val TYPE_SAVE = 1
    }
}
