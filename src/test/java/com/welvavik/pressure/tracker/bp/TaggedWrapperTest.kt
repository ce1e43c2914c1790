/*
 * Exercises TaggedWrapper, whose behaviour is chosen by what it is built from and, for some roles,
 * by an extra integer. Its roles are a byte reader over a ByteBuffer, a ContentRecord builder, a
 * task result, a one-time preferences reset, a swipe-dismiss action, a toolbar menu callback, a
 * hover handler for a cascading popup, a response poster and a JSON encoder. Each test builds one
 * wrapper and checks only the effects of that role.
 */
package com.welvavik.pressure.tracker.bp

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import app.util.TaggedWrapper
import com.google.android.material.behavior.SwipeDismissBehavior
import encoding.EncoderRegistry
import menu.CascadingPopup
import menu.ShownMenu
import model.ContentRecord
import network.NetworkRequest
import network.RequestResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TaggedWrapperTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun bufferContentAndContinuationRoles() {
        val buffer = TaggedWrapper(ByteBuffer.wrap(byteArrayOf(9, 9, -1, -1, -1, -2)))
        buffer.skip(2)
        // Two bytes are skipped, and the next four are read big-endian as an unsigned value.
        // 0xFFFFFFFE is 4294967294, returned as a Long so it does not turn negative.
        assertEquals(4294967294L, buffer.readUnsignedInt())
        try {
            // With kind 3, a null content makes buildContent() throw IllegalStateException naming
            // the missing property.
            TaggedWrapper(null, 3).buildContent()
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("Missing required properties: content", e.message)
        }
        assertEquals(ContentRecord("x"), TaggedWrapper("x", 3).buildContent())
        // Continuing with a null argument still gives a successful result.
        assertTrue(TaggedWrapper().then(null).isSuccessful)
    }

    @Test
    fun restoredPreferencesAreClearedOnlyWhenTheMarkerIsNew() {
        val prefs = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        // The value written before the first wrapper is wiped, because the first construction
        // creates the no-backup marker file. Once that marker exists, a second construction leaves
        // the preferences alone.
        prefs.edit().putString("k", "v").commit()
        TaggedWrapper(context)
        assertTrue(File(context.noBackupFilesDir, "com.google.android.gms.appid-no-backup").exists())
        assertTrue(prefs.all.isEmpty())
        prefs.edit().putString("k", "v").commit()
        TaggedWrapper(context)
        assertEquals("v", prefs.getString("k", null))
    }

    @Test
    fun swipeDismissSlidesTheViewOffByDirectionAndLayout() {
        val behavior = SwipeDismissBehavior<View>()
        val wrapper = TaggedWrapper(behavior)
        // The view is 300 wide. A left-to-right view slides right by its width and a right-to-left
        // one slides left, each ending fully transparent.
        for ((rtl, offset) in listOf(false to 300, true to -300)) {
            val view = View(context)
            view.layoutDirection = if (rtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            view.layout(0, 0, 300, 50)
            assertTrue(wrapper.perform(view, null))
            assertEquals(offset, view.left)
            assertEquals(0f, view.alpha)
        }
    }

    @Test
    fun toolbarMenuCallbackReachesProvidersAndTheToolbarsCallback() {
        // The Toolbar needs an AppCompat theme to be built.
        val toolbar = Toolbar(ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat))
        val menu = toolbar.menu as MenuBuilder
        val seen = ArrayList<String>()
        toolbar.setMenuCallbacks(null, object : MenuBuilder.Callback {
            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem) = seen.add("selected " + item.title)
            override fun onMenuModeChange(menu: MenuBuilder) { seen.add("mode") }
        })
        toolbar.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {}
            override fun onMenuItemSelected(item: MenuItem) = false
            override fun onPrepareMenu(menu: Menu) { seen.add("prepare") }
        })
        // Drops anything logged while the callbacks and the provider were being set, so only the
        // wrapper's calls are recorded.
        seen.clear()
        val wrapper = TaggedWrapper(toolbar, 5)
        assertTrue(wrapper.onMenuItemSelected(menu, menu.add("A")))
        wrapper.onMenuModeChange(menu)
        // Selecting A goes to the toolbar's callback, whose add() returns true. A mode change
        // first lets the providers prepare the menu and then reaches the toolbar's callback.
        assertEquals(listOf("selected A", "prepare", "mode"), seen)
    }

    @Test
    fun hoverOpensTheSubmenuAfterTheDelayUnlessExited() {
        val popup = CascadingPopup(Handler(Looper.getMainLooper()))
        val first = MenuBuilder(context)
        val opened = ArrayList<MenuItem>()
        first.setCallback(object : MenuBuilder.Callback {
            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem) = opened.add(item)
            override fun onMenuModeChange(menu: MenuBuilder) {}
        })
        popup.shownMenus.add(ShownMenu(first))
        val wrapper = TaggedWrapper(popup, 3)
        val item = first.addSubMenu("sub").item
        // Hovering an item of a menu that is not in shownMenus is ignored. An enter followed by an
        // exit cancels the pending open, so nothing opens within 300 ms.
        wrapper.onItemHoverEnter(MenuBuilder(context), item)
        wrapper.onItemHoverEnter(first, item)
        wrapper.onItemHoverExit(first, item)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(opened.isEmpty())
        wrapper.onItemHoverEnter(first, item)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(opened.isEmpty())
        // After a fresh enter, nothing opens at 100 ms, but the submenu item has been performed by
        // 250 ms, so the delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        assertEquals(listOf(item), opened)
    }

    @Test
    fun responseIsDeliveredOnTheHandlerThenTheTaskRuns() {
        val log = ArrayList<String>()
        val request = object : NetworkRequest<String>() {
            override fun deliverResponse(response: String?) { log.add("response $response") }
            override fun deliverError(error: Exception) { log.add("error") }
        }
        TaggedWrapper(Handler(Looper.getMainLooper())).postResponse(request, RequestResult("ok"), Runnable { log.add("task") })
        // Delivery is marked and the post-response marker added at once. The response, and then
        // the task, run only when the handler's looper is idled.
        assertTrue(request.responseDelivered)
        assertEquals(listOf("post-response"), request.markers)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("response ok", "task"), log)
    }

    @Test
    fun encoderWritesObjectsThroughTheRegistry() {
        val registry = EncoderRegistry(
            mapOf(ContentRecord::class.java to { r: Any -> mapOf("content" to (r as ContentRecord).content, "none" to null) }),
            emptyMap(), null, true
        )
        // Objects with a registered encoder become JSON objects, with the null entry left out,
        // while numbers and booleans are written as literals.
        assertEquals("[{\"content\":\"a\"},1,true]", TaggedWrapper(registry, 3).encode(listOf(ContentRecord("a"), 1, true)))
        // An object with no encoder gives an empty string rather than an exception.
        assertEquals("", TaggedWrapper(registry, 3).encode(Any()))
    }
}
