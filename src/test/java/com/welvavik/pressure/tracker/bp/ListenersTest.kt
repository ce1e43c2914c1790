/*
 * Tests two listener paths. A toolbar's navigation click must reach the window callback as a home
 * item only after the menu is marked prepared. A wheel scrolled past its first item must wrap
 * round to the end.
 */
package com.welvavik.pressure.tracker.bp

import android.R as AR
import android.view.MenuItem
import android.view.Window
import androidx.appcompat.widget.Toolbar
import app.listener.ToolbarWrapper
import app.tasks.DispatchRunnable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import wheel.WheelView

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ListenersTest {
    @Test
    fun navigationClickReachesWindowCallbackOnlyOncePrepared() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val toolbar = Toolbar(activity).apply { title = "Records"; navigationIcon = android.graphics.drawable.ColorDrawable() }
        val wrapper = ToolbarWrapper(toolbar)
        val selected = ArrayList<MenuItem>()
        // A dynamic proxy implements Window.Callback and records the item argument of
        // onMenuItemSelected. It answers false for boolean methods and null for all others.
        wrapper.windowCallback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, m, args ->
            if (m.name == "onMenuItemSelected") selected.add(args[1] as MenuItem)
            if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as Window.Callback
        // The navigation button is the toolbar's ImageButton child, present because an icon was
        // set.
        val nav = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }
        nav.performClick()
        // Before menuPrepared is set, the click produces no onMenuItemSelected call.
        assertEquals(0, selected.size)
        wrapper.menuPrepared = true
        nav.performClick()
        assertEquals(AR.id.home, selected.single().itemId)
        assertEquals("Records", selected.single().title)
    }

    @Test
    fun wheelScrolledAboveTheFirstItemWrapsToTheEnd() {
        val scrolled = ArrayList<Any?>()
        val wheel = object : WheelView(RuntimeEnvironment.getApplication()) {
            override fun onItemScrolled(position: Int, item: Any?) { scrolled.add(item) }
        }
        wheel.adapter = WheelView.Adapter(mutableListOf("a", "b", "c", "d", "e"))
        wheel.itemHeight = 100
        wheel.selectedPosition = 1
        // At an item height of 100, 300 pixels is three items back from position 1, giving -2,
        // which wraps in five items to index 3, d. Because the scroll has zero duration, one kind
        // 12 step applies all of it.
        wheel.scroller.startScroll(0, 0, 0, 300, 0)
        DispatchRunnable(wheel, 12).run()
        assertEquals(listOf("d"), scrolled)
    }
}
