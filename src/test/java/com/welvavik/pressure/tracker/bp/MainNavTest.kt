/*
 * Checks the main activity's bottom navigation under Robolectric. Selecting each tab and then
 * idling the main looper must set the title text, put that tab's fragment into the main container
 * and leave the item selected. Pressing back on the first home screen must keep the home fragment
 * in the container while the activity finishes.
 */
package com.welvavik.pressure.tracker.bp

import android.os.Looper
import com.welvavik.pressure.tracker.bp.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainNavTest {
    @Test
    fun forYouAndRemindTabsSetTitleAndFillTheContainer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = listOf(
            Triple(R.id.navigation_for_you, R.string.title_for_you, activity.tabFragmentLazy),
            Triple(R.id.navigation_remind, R.string.title_remind, activity.settingsFragmentLazy)
        )
        // Each triple pairs a menu item id with its title string and the lazy holder of its
        // fragment. assertSame on the lazy value means the container must hold that exact
        // instance, not a newly built one.
        for ((id, title, fragment) in tabs) {
            activity.binding.bottomNavigationView.selectedItemId = id
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(activity.getString(title), activity.binding.titleText.text.toString())
            assertSame(fragment.value, activity.supportFragmentManager.findFragmentById(R.id.main_container))
            assertEquals(id, activity.binding.bottomNavigationView.selectedItemId)
        }
    }

    @Test
    fun backFromTheFirstHomeScreenClosesIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(activity.homeFragmentLazy.value, activity.supportFragmentManager.findFragmentById(R.id.main_container))
        assertTrue(activity.isFinishing)
    }
}
