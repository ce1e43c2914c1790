/*
 * Shows the tracker tutorial overlay over a Button, with a ShowCaseListener wrapping a bare
 * TrackerFragment, and checks where the listener puts the hand icon.
 */
package com.welvavik.pressure.tracker.bp

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import app.fragment.lambda.ShowCaseListener
import com.welvavik.pressure.tracker.bp.ui.fragment.home.TrackerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import showcase.FancyShowCaseView
import showcasecore.FancyShowCaseBuilder
import showcasecore.ShowCaseViewBinder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TutorialIconTest {
    @Test
    fun trackerTutorialIconIsPlacedByKind8() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val target = Button(activity).also { activity.setContentView(it) }
        val fragment = TrackerFragment()
        // The fragment is never attached; it only carries the overlay in mFancyShowCaseView for
        // the listener to use.
        fragment.mFancyShowCaseView = FancyShowCaseView(
            activity,
            FancyShowCaseBuilder().focusOn(target).customView(R.layout.tutorial_tracker_card).listener(ShowCaseListener(fragment)).id("132"),
            ShowCaseViewBinder()
        )
        fragment.mFancyShowCaseView.show()
        // No delay is set, so 100 ms of looper time is enough for the overlay to attach and lay
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val overlay = fragment.mFancyShowCaseView.height
        val icon = fragment.mFancyShowCaseView.findViewById<ImageView>(R.id.iv_tutorial_hand)
        val topMargin = (icon.layoutParams as LinearLayout.LayoutParams).topMargin
        assertTrue(overlay > 0 && topMargin > 0)
        // The top margin is the overlay height minus (half the overlay, minus half the icon, plus
        // 100), with integer halves. For example, an overlay 800 high and an icon 60 high give 800
        // - (400 - 30 + 100) = 330.
        assertEquals(overlay - (overlay / 2 - icon.height / 2 + 100), topMargin)
    }
}
