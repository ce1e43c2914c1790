/*
 * Bundles many unrelated callback and helper roles into one class: the integer kind picks the
 * role, and the single value field holds the object that role acts on. Each constructor sets kind
 * and fills value. Most methods then cast value to the type their role expects, so calling a
 * method on an instance built for another role fails at that cast. Roles include menu selection
 * and hover handling for toolbars, action menus, cascading popups and a navigation bar,
 * window-insets building, content-info access, swipe-to-dismiss accessibility, preference reset
 * after a restore, response delivery through an executor, JSON encoding and big-endian buffer
 * reads.
 */
package app.util

import androidx.core.content.ContextCompat
import androidx.core.provider.FontsContractCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import content.ResourcesHolder

import common.DeliveryRunnable

import views.ContentInfoAccess
import views.InsetsBuilderApi29
import views.InsetsBuilderApi30
import views.InsetsBuilderBase
import views.LegacyInsetsBuilder
import views.ViewSupport

import callbacks.ViewCallback

import model.ContentRecord

import android.content.ClipData
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.menuBuilderCallback
import androidx.appcompat.widget.menuHostHelper
import androidx.appcompat.widget.menuItemClickListener
import androidx.appcompat.widget.menuView

import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.ui.activity.MainActivity
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.behavior.swipeDirection
import com.google.android.material.button.MaterialButtonToggleGroup

import encoding.EncoderRegistry
import encoding.JsonEncoderContext

import appbar.ToolbarHost

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.flowable.FlowableCombineLatest

import java.io.File
import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.concurrent.Executor

import menu.CascadingPopup
import menu.HoverEnterRunnable
import menu.ShownMenu

import network.HandlerExecutor
import network.NetworkRequest
import network.RequestResult

import navigation.NavBar

import typeface.StyleReader

import reporting.AnalyticsEventListener

import hooks.HookCallback

import tasks.TaskRunner

import toolbar.ToolbarCallbacks

import bars.BarCallbacks

import adapters.ItemSelectedListener

import analytics.ConnectorEventLogger

class TaggedWrapper : MenuItemHoverListener,
    MenuBuilder.Callback,
    StyleReader, ContentInfoAccess, AccessibilityViewCommand, ViewCallback, AnalyticsEventListener, HookCallback,
    SuccessContinuation<Void?, Boolean>,
    Function<Any, Any>
{
    // Selects which role this instance plays and how [value] is interpreted.
    @JvmField
    var kind: Int = 17
    /**
     * Role object for the current kind; its runtime type depends on the constructor used, and most
     * methods cast it without checking kind first.
     */
    @JvmField
    var value: Any? = null

    constructor() {
        this.kind = 17
    }

    /**
     * Kind 9 gets an empty insets builder chosen by API level: 30 and up, exactly 29, or the
     * legacy builder below 29. Kind 19 sets value to null, kind 26 leaves it at its default null,
     * and every other kind, including 17, gets an empty ArrayDeque.
     */
    constructor(kindArg: Int) {
        this.kind = kindArg
        when (kindArg) {
            9 -> {
                if (Build.VERSION.SDK_INT >= 30) {
                    value = InsetsBuilderApi30()
                } else if (Build.VERSION.SDK_INT >= 29) {
                    value = InsetsBuilderApi29()
                } else {
                    value = LegacyInsetsBuilder()
                }
            }
            19 -> { value = null }
            26 -> {}
            else -> { value = ArrayDeque<Any>() }
        }
    }

    constructor(contentInfo: ContentInfo) {
        this.kind = 8
        value = contentInfo
    }

    /**
     * Seeds the builder with existing insets, using the same API-level split as kind 9 in the Int
     * constructor, so buildInsets starts from these insets rather than from empty ones.
     */
    constructor(insets: WindowInsetsCompat) {
        this.kind = 9
        value = if (Build.VERSION.SDK_INT >= 30) {
            InsetsBuilderApi30(insets)
        } else if (Build.VERSION.SDK_INT >= 29) {
            InsetsBuilderApi29(insets)
        } else {
            LegacyInsetsBuilder(insets)
        }
    }

    /**
     * Kind 28 holds the private preferences file named below. Files in the no-backup directory are
     * not included in backups, so after a restore the preferences return but the marker does not.
     * If the marker already exists, nothing is touched. An IOException while creating it is logged
     * only when debug logging is enabled, and the preferences are left as they are.
     */
    constructor(context: Context) {
        this.kind = 28
        value = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)

        ResourcesHolder.lock
        val noBackupFilePath: File? = ContextCompat.getNoBackupFilesDir(context)
        val fileToCheck: File = File(noBackupFilePath, "com.google.android.gms.appid-no-backup")
        if (!fileToCheck.exists()) {
            try {
                // A fresh marker file with existing preferences means the app data was restored from a backup.
                if (fileToCheck.createNewFile()) {
                    val empty = synchronized(this) {
                        (value as SharedPreferences).all.isEmpty()
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        synchronized(this) {
                            (value as SharedPreferences).edit().clear().commit()
                        }
                    }
                }
            } catch (e: IOException) {
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                }
            }
        }
    }

    /**
     * Kind 18; postResponse casts value to Executor, so the wrapped handler object must implement
     * that interface.
     */
    constructor(handler: Handler) {
        this.kind = 18
        value = HandlerExecutor(this, handler)
    }

    constructor(behavior: SwipeDismissBehavior<*>) {
        this.kind = 23
        value = behavior
        // Both distances are clamped to the range 0 to 1, so the fade starts at 0.1 and ends at
        // 0.6 of the swipe. Direction 0 is the material behavior's start-to-end direction, which
        // perform relies on.
        behavior.setStartAlphaSwipeDistance(java.lang.Math.min(java.lang.Math.max(0f, 0.1f), 1f))
        behavior.setEndAlphaSwipeDistance(java.lang.Math.min(java.lang.Math.max(0f, 0.6f), 1f))
        behavior.setSwipeDirection(0)
    }

    constructor(toggle: MaterialButtonToggleGroup) : this(toggle, 21)

    /**
     * Generic constructor for roles without a dedicated one, such as kind 4 with an ActionMenuView
     * or kind 5 with a Toolbar. The caller must pass a value whose type matches what that kind's
     * methods cast to.
     */
    constructor(contentInfo: Any?, type: Int) {
        this.kind = type
        this.value = contentInfo
    }

    /**
     * Forces big-endian order, so multi-byte reads take the most significant byte first; for
     * example, the bytes 00 00 01 02 read as 258.
     */
    constructor(buffer: ByteBuffer) {
        this.kind = 12
        this.value = buffer
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * Kind 8 accessors: getClip, getFlags, getSource and getWrapped all cast value to the platform
     * ContentInfo, which exists only from API 31.
     */
    override fun getClip(): ClipData? {
        return (value as ContentInfo).clip
    }

    override fun apply(t: Any): Any {
        value as FlowableCombineLatest<*, *>
        throw NullPointerException()
    }

    /**
     * Reads from the argument rather than value, so it works on any instance; the argument must be
     * a FontInfo.
     */
    override fun getWeight(item: Any?): Int {
        return (item as FontsContractCompat.FontInfo).weight
    }

    //SwipeDismissBehavior
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // Returns false without touching the view when the behavior refuses to dismiss it.
        // Otherwise the view is shifted one full width sideways and made transparent at once, with
        // no animation. For example, width 300 with direction 0 gives +300 in LTR and -300 in RTL.
        if ((value as SwipeDismissBehavior<*>).canSwipeDismissView(view)) {
            ViewSupport.viewMap
            val isRtl =
                view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val swipeDirection: Int = (value as SwipeDismissBehavior<*>).swipeDirection
            // Slide the view off towards the left or the right edge, depending on direction and RTL.
            view.offsetLeftAndRight(
                if (swipeDirection == 0 && isRtl || swipeDirection == 1 && !isRtl) -view.width else view.width
            )
            view.alpha = 0f
            return true
        }
        return false
    }

    /**
     * Kind 4 goes through the action menu view's click listener, whose own value must be a
     * Toolbar. The toolbar's menu providers see the item first, then the toolbar's click listener,
     * whose host's window callback decides. The result is true only if one of them handles the
     * item. Kind 5 forwards to the toolbar's menu builder callback.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        when (kind) {
            4->{
                val callback: ActionMenuView.OnMenuItemClickListener? = (value as ActionMenuView).menuItemClickListener
                if (callback != null) {
                    val handler = callback as ToolbarCallbacks
                    if (!(handler.value as Toolbar).menuHostHelper.onMenuItemSelected(item)) {
                        val listener: Toolbar.OnMenuItemClickListener? = (handler.value as Toolbar).menuItemClickListener
                        if (listener == null || !((listener as BarCallbacks).value as ToolbarHost).windowCallback.onMenuItemSelected(0, item)) {
                            return false
                        }
                    }
                    return true
                }
                return false
            }
            5->{
                val callback = (value as Toolbar).menuBuilderCallback
                return callback != null && callback.onMenuItemSelected(menu, item)
            }
            else->{
                // Every other kind treats value as a NavBar. With a listener set, each of the
                // three known items sets the title from a string resource and swaps in a fragment,
                // yet the method still returns false. An unknown item id returns true, and a
                // missing listener returns false.
                NavBar.beforeItemSelected(value as NavBar)
                if((value as NavBar).selectedListener!=null){
                    var activity=((value as NavBar).selectedListener as ItemSelectedListener).value as MainActivity
                    when (item.itemId) {
                        R.id.navigation_home->{
                            val title = activity.getString(2131886490)
                            activity.binding.titleText.text = title
                            activity.replaceFragment(activity.homeFragmentLazy.value)
                        }
                        R.id.navigation_for_you->{
                            val title = activity.getString(2131886489)
                            activity.binding.titleText.text = title
                            activity.replaceFragment(activity.tabFragmentLazy.value)
                        }
                        R.id.navigation_remind->{
                            val title = activity.getString(2131886492)
                            activity.binding.titleText.text = title
                            activity.replaceFragment(activity.settingsFragmentLazy.value)
                        }
                        else -> return true
                    }

                }
                return false
            }
        }
    }

    override fun isItalic(item: Any?): Boolean {
        return (item as FontsContractCompat.FontInfo).isItalic
    }

    override fun getFlags(): Int {
        return (value as ContentInfo).flags
    }

    @Throws(Throwable::class)
    fun finalize() {
        when (kind) {
            16->{
                if (value != null) {
                    TaskRunner.executor
                }
            }
            else->{}
        }

    }

    override fun getWrapped(): ContentInfo {
        return value as ContentInfo
    }

    /**
     * Kinds other than 4 and 5 ignore the change; kind 4 only forwards it.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        when (kind) {
            4->{
                val callback = (value as ActionMenuView).menuBuilderCallback
                callback?.onMenuModeChange(menu)
            }
            5->{
                val menuView = (value as Toolbar).menuView
                // Providers are told about the mode change only while the overflow menu is not
                // showing; the menu builder callback is always told.
                if (!menuView.isOverflowMenuShowing) {
                    (value as Toolbar).menuHostHelper.onPrepareMenu(menu)
                }
                val callback = (value as Toolbar).menuBuilderCallback
                if (callback != null) {
                    callback.onMenuModeChange(menu)
                }
            }
        }

    }

    override fun getSource(): Int {
        return (value as ContentInfo).source
    }

    /**
     * Forwards each bundle unchanged under fixed origin and event name strings; value must be a
     * ConnectorEventLogger.
     */
    override fun onEvent(bundle: Bundle) {
        (value as ConnectorEventLogger).logEvent("clx", "_ae", bundle)
    }

    /**
     * Cancels all pending hover work, then finds by identity which shown menu holds the hovered
     * item, returning if none does. The next shown menu in the list, if there is one, becomes
     * parent for a runnable that runs 200 ms later. For example, hovering in the menu at index 0
     * of three shown menus passes the menu at index 1.
     */
    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) {
        (value as CascadingPopup).handler.removeCallbacksAndMessages(null)

        val itemCount=(value as CascadingPopup).shownMenus.size
        var indexOfItem = -1
        var i=0
        while(i<itemCount){
            if(menu===((value as CascadingPopup).shownMenus.get(i) as ShownMenu).menu){
                indexOfItem=i;
                break;
            }
            i+=1
        }
        if (indexOfItem == -1) {
            return
        }

        val parentListIndex: Int = indexOfItem + 1
        val parent: ShownMenu?
        if (parentListIndex < (value as CascadingPopup).shownMenus.size) {
            parent = ((value as CascadingPopup).shownMenus.get(parentListIndex)) as ShownMenu
        } else {
            parent = null
        }
        val runnable: Runnable? = HoverEnterRunnable(this, parent, item, menu, 0)

        // The runnable is posted with the menu as its token, so onItemHoverExit can cancel just
        // this menu's pending work.
        val endUptimeMillis = SystemClock.uptimeMillis() + 200
        (value as CascadingPopup).handler.postAtTime((runnable)!!, menu, endUptimeMillis)

    }

    /**
     * Valid only for kind 9 or the insets constructor; it builds from whatever the builder holds
     * so far.
     */
    fun buildInsets(): WindowInsetsCompat? {
        return (value as InsetsBuilderBase).build()
    }

    /**
     * Removes only callbacks posted with this menu as their token, leaving other menus' delayed
     * work in place.
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        (value as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    fun buildContent(): ContentRecord {
        // value must be a String; when it is null, the thrown message reads "Missing required
        // properties: content".
        val missing: String = if ((value as String?) == null) " content" else ""
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return ContentRecord(value as String)
    }

    /**
     * Encodes into an in-memory writer. An IOException is swallowed, and whatever was written
     * before it is returned, which may be empty or partial JSON.
     */
    fun encode(contentMatcher: Any?):String {
        val writer = StringWriter()
        try {
            encode(writer, contentMatcher)
        } catch (e: IOException) {
        }
        return writer.toString()
    }

    @Throws(IOException::class)
    fun encode(out: Writer, contentMatcher: Any?) {
         // value must be an EncoderRegistry; its encoder maps, fallback encoder and null-handling
         // flag set up a fresh context on each call.
         val context = JsonEncoderContext(
             out,
             (value as EncoderRegistry).objectEncoders,
             (value as EncoderRegistry).valueEncoders,
             (value as EncoderRegistry).fallbackEncoder,
             (value as EncoderRegistry).ignoreNullValues
        )
        context.add(contentMatcher)
        // The context is closed first, and then its JSON writer is flushed so buffered output
        // reaches out.
        context.close()
        context.jsonWriter.flush()
    }

    fun postResponse(
        request: NetworkRequest<*>,
        response: RequestResult<*>,
        runnable: Runnable
    ) {
        // The flag is set under the request's own lock before queuing, so it is already true when
        // the delivery runnable runs on the executor.
        synchronized(request.lock) { request.responseDelivered = true }
        request.addMarker("post-response")
        (value as Executor).execute((DeliveryRunnable(request, response, runnable)))
    }

    fun readUnsignedInt(): Long {
        // getInt advances the position by four. The mask turns a negative signed int into its
        // unsigned value; for example, FF FF FF FF gives 4294967295 instead of -1.
        return (value as ByteBuffer).getInt().toLong() and 0xFFFFFFFFL
    }

    /**
     * Moves the position by i bytes without reading them; ByteBuffer.position throws
     * IllegalArgumentException if the result is negative or beyond the limit.
     */
    fun skip(i: Int) {
        (value as ByteBuffer).position((value as ByteBuffer).position() + i)
    }

    /**
     * Ignores the result and returns an already completed task holding true.
     */
    override fun then(result: Void?): Task<Boolean> {
       return Tasks.forResult<Boolean>(java.lang.Boolean.TRUE)
    }


    /**
     * Only kind 8 has its own text, which wraps the ContentInfo's string; other kinds use the
     * default identity string.
     */
    override fun toString(): String {
        return when (kind) {
            8->"ContentInfoCompat{$value}"
            else->super.toString()
        }
    }
}
