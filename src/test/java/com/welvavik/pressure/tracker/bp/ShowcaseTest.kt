/*
 * Drives a FancyShowCaseView overlay inside a Robolectric activity and checks where it attaches
 * and when it refuses to. Each show() call builds an overlay around one Button that fills the
 * activity and starts it. It then advances the main looper past the builder's 300 ms delay, so the
 * assertions see the state after the delayed attach. Overlays are found only as direct children of
 * the window's decor view, so both tests read the same root.
 */
package com.welvavik.pressure.tracker.bp

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Button
import app.settings.AvatarShape
import focus.FocusBackgroundView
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
class ShowcaseTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val target = Button(activity).also { activity.setContentView(it) }
    private val root get() = activity.window.decorView as ViewGroup

    /**
     * Counts only direct children of the decor view, so an overlay nested any deeper would not be
     * seen.
     */
    private fun overlays() = (0 until root.childCount).map(root::getChildAt).filterIsInstance<FancyShowCaseView>()

    private fun show(id: String, enabled: Boolean = true) = FancyShowCaseView(
        activity,
        FancyShowCaseBuilder().focusOn(target).closeOnTouch(true).focusShape(AvatarShape.ROUNDED_RECTANGLE)
            .customView(android.R.layout.simple_list_item_1).delay(300).id(id).enabled(enabled),
        ShowCaseViewBinder()
    ).also {
        it.show()
        // Idles exactly the 300 ms passed to delay(), so by the time show() returns the delayed
        // attach has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    @Test
    fun overlayAttachesOnceToTheRootAndClosesOnTouch() {
        val first = show("132")
        assertEquals(listOf(first), overlays())
        assertEquals(R.id.showcaseview_tag, first.id)
        assertTrue(first.getChildAt(0) is FocusBackgroundView)
        assertEquals(2, first.childCount)

        show("133")
        // A second overlay shown while the first is still attached is not added, even though its
        // id is new.
        assertEquals(listOf(first), overlays())

        // A single ACTION_DOWN at (1, 1) closes the overlay because closeOnTouch(true) was set,
        // and no ACTION_UP follows it.
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertTrue(overlays().isEmpty())
    }

    @Test
    fun overlayShownBeforeOrDisabledIsNotAttached() {
        // An id shown once is not attached again, even after it was hidden, and a disabled overlay
        // is never attached. A fresh id still attaches afterwards.
        show("132").hide()
        show("132")
        show("134", enabled = false)
        assertTrue(overlays().isEmpty())
        show("135")
        assertEquals(1, overlays().size)
    }
}
