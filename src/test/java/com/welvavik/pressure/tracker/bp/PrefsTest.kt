/*
 * Writes one key through AppHelpers and another straight into AppPrefs' preferences, then reads
 * both back through AppPrefs. The test passes only when both helpers share one preferences store.
 */
package com.welvavik.pressure.tracker.bp

import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrefsTest {
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Test fun preferencesShareOneStore() {
        // Utils.init binds the helper library to the test application before AppHelpers writes
        // through it.
        Utils.init(ctx)
        util.AppHelpers.putString("LANGUAGE_SELECTED", "fr")
        prefs.AppPrefs.getInstance("").preferences.edit().putBoolean("IS_FIRST_INSTALL_APP", false).apply()
        assertEquals("fr", prefs.AppPrefs.getInstance("").preferences.getString("LANGUAGE_SELECTED", null))
        assertTrue(!prefs.AppPrefs.getInstance("").preferences.getBoolean("IS_FIRST_INSTALL_APP", true))
    }
}
