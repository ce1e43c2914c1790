/*
 * Runs one deferred step chosen by kind, casting target to the type that branch needs, so a kind
 * paired with the wrong target fails with ClassCastException at the cast. Branches cover menu
 * rebuilding, drawable and drawer animation, auto-scrolling, live-data delivery, Room invalidation
 * checks, billing error replies, wheel scrolling and showcase display, and any kind above 20 takes
 * the showcase branch. Branches 4 and 12 repost this same object to run again later until their
 * stop condition holds. getInvalidatedTableIds serves only branch 8, which calls it inside a
 * transaction while holding the database read lock.
 */
package app.tasks

import com.core.adslib.sdk.OnePublisherInterstitialAdUtils as InterstitialAdManager
import android.database.sqlite.SQLiteException
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.sqlite.db.SimpleSQLiteQuery
import autoscroll.ListAutoScroller
import billing.BillingResults
import billing.BillingServiceConnection
import billing.ProductDetailsResponseListener
import billing.PurchasesResponseListener
import com.android.billingclient.api.Purchase
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.welvavik.pressure.tracker.bp.R
import concurrent.HandleDisposer
import drag.DragHelper
import drawable.DrawableContainerCompat
import drawer.DrawerDragCallback
import drawer.DrawerParams
import focus.FocusBackgroundView
import logging.Logger
import room.InvalidationTracker
import sheet.SettlingTracker
import showcase.FancyShowCaseView
import state.CompletionFlag
import util.CloseableUtils
import wheel.WheelView
import widget.HoverListView
import java.util.Objects

/**
 * Runnable that performs one of several deferred tasks on [target], chosen by [kind].
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    /**
     * Collects the first column of each row flagged invalidated = 1 into a set, so repeated ids
     * collapse into one, and use closes the cursor even if reading throws. The tracker's cleanup
     * statement runs only when at least one id was found, so an empty result leaves the log
     * untouched. Branch 8 calls this inside a non-exclusive transaction, so the read and the
     * cleanup commit or roll back together.
     */
    fun getInvalidatedTableIds(): Set<Int> {
        val tracker = target as InvalidationTracker
        val set: MutableSet<Int> = LinkedHashSet()
        val cursor = tracker.database.query(
            SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"),
            null
        )
        cursor.use {
            while (cursor.moveToNext()) {
                val tableId = cursor.getInt(0)
                set.add(tableId)
            }
        }
        // toSet returns a separate read-only copy, so observers never receive the working set
        // itself.
        val result: Set<Int> = set.toSet()
        if (result.isNotEmpty()) {

            if (tracker.cleanupStatement == null)
                throw IllegalStateException("Required value was null.".toString())

            val statement = tracker.cleanupStatement ?: throw IllegalArgumentException(
                "Required value was null.".toString()
            )
            statement.executeUpdateDelete()
        }
        return result
    }

    override fun run() {
        when (kind) {
            0 -> {
                val menuBar = target as ToolbarMenuBar
                val windowCallback = menuBar.windowCallback
                val menu = menuBar.menu
                // Only a MenuBuilder can pause item-change dispatch; for any other Menu type the
                // ?. calls skip both the pause and the resume.
                val menuBuilder = menu as? MenuBuilder
                menuBuilder?.stopDispatchingItemsChanged()
                try {
                    menu.clear()
                    // If either callback refuses the panel, the menu is cleared again so no partly
                    // built menu remains; onPreparePanel runs only when onCreatePanelMenu returned
                    // true.
                    if (!windowCallback.onCreatePanelMenu(
                            0,
                            menu
                        )
                        ||
                        !windowCallback.onPreparePanel(
                            0,
                            null,
                            menu
                        )
                    )
                        menu.clear()
                } finally {
                    // Resuming in finally keeps dispatch from staying paused when a callback
                    // throws.
                    menuBuilder?.startDispatchingItemsChanged()
                }
            }

            1 -> {
                val container = target as DrawableContainerCompat
                container.animate(true)
                // invalidateSelf requests a redraw after animate(true), so its result becomes
                // visible.
                container.invalidateSelf()
            }

            2 -> {
                val listView = target as HoverListView
                // Clearing the stored runnable marks that no resolve step is pending any more,
                // before the drawable state is refreshed.
                listView.resolveHoverRunnable = null
                listView.drawableStateChanged()
            }

            3 ->
                (target as Toolbar).showOverflowMenu()

            4 -> {
                val autoScroller = target as ListAutoScroller
                // Each pass does work only while animating is set; clearing that flag ends the
                // postOnAnimation loop below.
                if (autoScroller.animating) {
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false
                        // Restart the scroller's timing from now.
                        val resetScroller = autoScroller.scroller
                        val startTime = AnimationUtils.currentAnimationTimeMillis()
                        resetScroller.startTime = startTime
                        // A stopTime of -1 fails the stopTime > 0 test below, so the loop cannot
                        // stop on time until a real stop time is set.
                        resetScroller.stopTime = -1L
                        resetScroller.deltaTime = startTime
                        resetScroller.stopValue = 0.5f
                    }
                    val scroller = autoScroller.scroller
                    // The loop stops once the ramp-down after stopTime has fully elapsed, or when
                    // shouldAnimate() returns false; for example stopTime 1000 and
                    // effectiveRampDown 500 stop it on any pass after 1500.
                    if ((scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.effectiveRampDown) || !autoScroller.shouldAnimate()) {
                        autoScroller.animating = false
                        return
                    }
                    // A single ACTION_CANCEL is sent to the target view, and needsCancel is
                    // cleared first so later passes do not send it again.
                    if (autoScroller.needsCancel) {
                        autoScroller.needsCancel = false
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val cancelEvent = MotionEvent.obtain(
                            uptimeMillis,
                            uptimeMillis,
                            MotionEvent.ACTION_CANCEL,
                            0f,
                            0f,
                            0
                        )
                        autoScroller.target.onTouchEvent(cancelEvent)
                        cancelEvent.recycle()
                    }
                    // A deltaTime of zero means the timing was never started; the reset block
                    // above sets it to the current time.
                    if (scroller.deltaTime == 0L) throw RuntimeException("Cannot compute scroll delta before calling start()")
                    val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                    val value = scroller.getValueAt(currentAnimationTimeMillis)
                    val elapsed = currentAnimationTimeMillis - scroller.deltaTime
                    scroller.deltaTime = currentAnimationTimeMillis
                    // The scroll amount is elapsed time times 4v - 4v², which is 1 at v 0.5 and 0
                    // at v 0 or 1, times targetVelocityY; for example 16 ms elapsed at v 0.5 with
                    // velocity 3 scrolls 48. toInt truncates toward zero.
                    autoScroller.listTarget.scrollListBy(((elapsed * (value * 4.0f + (-4.0f * value * value))) * scroller.targetVelocityY).toInt())
                    // Posting this same runnable for the next animation frame keeps the loop going
                    // until the stop test above returns.
                    autoScroller.target.postOnAnimation(this)
                }
            }

            5 ->
                (target as DragHelper).setDragState(0)

            6 -> {
                val dragCallback =
                    target as DrawerDragCallback
                val dragger = dragCallback.dragger
                val edgeSize = dragger.edgeSize
                val absGravity = dragCallback.absGravity
                var isLeftDrawerOpened = true
                // isLeftDrawerOpened is true only for an absolute gravity of exactly Gravity.LEFT;
                // every other value is handled as the right side.
                if (absGravity != Gravity.LEFT) isLeftDrawerOpened = false
                val drawerLayout = dragCallback.layout
                val view: View?
                var offset = 0
                // A left drawer peeks at edgeSize minus its width. For example, width 300
                // and edgeSize 20 give -280. The other side peeks at the layout width minus
                // edgeSize.
                if (isLeftDrawerOpened) {
                    view = drawerLayout.drawerWithGravity(Gravity.LEFT)
                    if (view != null) {
                        offset = -view.width
                    }
                    offset += edgeSize
                } else {
                    view = drawerLayout.drawerWithGravity(Gravity.RIGHT)
                    offset = drawerLayout.width - edgeSize
                }
                if (view != null) {
                    // The drawer slides only when it is further off-screen than the peek position:
                    // left of offset for the left drawer, right of it for the right one. A drawer
                    // already at or past that point is left alone.
                    if (isLeftDrawerOpened && view.left < offset || (!isLeftDrawerOpened && view.left > offset)) {
                        // Only LOCK_MODE_UNLOCKED drawers peek; any locked mode ends the branch
                        // here.
                        if (drawerLayout.getDrawerLockMode(view) == DrawerLayout.LOCK_MODE_UNLOCKED) {
                            val layoutParams = view.layoutParams as DrawerParams
                            dragger.smoothSlideViewTo(view, offset, view.top)
                            layoutParams.isPeeking = true
                            drawerLayout.invalidate()
                            // The drawer on the opposite side is closed with animation while this
                            // one peeks.
                            val gravity = if (dragCallback.absGravity == Gravity.LEFT) Gravity.RIGHT else Gravity.LEFT
                            val drawerView = drawerLayout.drawerWithGravity(gravity)
                            if (drawerView != null) {
                                drawerLayout.closeDrawer(drawerView, true)
                            }

                            // The childrenCanceledTouch flag ensures the cancel event reaches the children only once.
                            if (!drawerLayout.childrenCanceledTouch) {
                                val now = SystemClock.uptimeMillis()
                                val cancel = MotionEvent.obtain(
                                    now,
                                    now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0
                                )
                                // The same cancel event is dispatched to every direct child and
                                // recycled once, after the loop.
                                val childCount = drawerLayout.childCount
                                for (i in 0 until childCount) {
                                    drawerLayout.getChildAt(i).dispatchTouchEvent(cancel)
                                }
                                cancel.recycle()
                                drawerLayout.childrenCanceledTouch = true
                            }
                        }
                    }
                }
            }

            7 -> {
                val liveData = target as PendingValueLiveData
                // Take the pending value and reset the slot to NOT_SET under the lock, then deliver
                // it with setValue() outside the lock.
                val pendingData = synchronized(liveData.dataLock) {
                    val data: Any? = liveData.pendingData
                    liveData.pendingData = PendingValueLiveData.NOT_SET
                    data
                }
                liveData.setValue(pendingData)
            }

            8 -> {
                val tracker = target as InvalidationTracker
                // The read lock is released in the finally block, which runs on the early returns
                // and after the caught exceptions too.
                val readLock = tracker.database.readWriteLock.readLock()
                readLock.lock()
                var set: Set<Int>
                try {
                    try {
                        // compareAndSet(true, false) lets only one run consume a pending refresh;
                        // if none is pending or initialization fails, the branch returns without
                        // notifying anyone.
                        if (tracker.ensureInitialization() && tracker.pendingRefresh.compareAndSet(true, false)) {
                            // When the database is already inside a transaction the check is
                            // skipped, and since pendingRefresh was already reset, no later run
                            // checks again until that flag is set anew.
                            if (!tracker.database.openHelper.writableDatabase.inTransaction()) {
                                val writableDatabase = tracker.database.openHelper.writableDatabase
                                writableDatabase.beginTransactionNonExclusive()
                                try {
                                    set = getInvalidatedTableIds()
                                    writableDatabase.setTransactionSuccessful()
                                } finally {
                                    writableDatabase.endTransaction()
                                }
                            } else {
                                return
                            }
                        } else {
                            return
                        }
                    } catch (illegalStateException: IllegalStateException) {
                        Log.e(
                            "ROOM",
                            "Cannot run invalidation tracker. Is the db closed?",
                            illegalStateException
                        )
                        set = emptySet()
                    } catch (sqLiteException: SQLiteException) {
                        Log.e(
                            "ROOM",
                            "Cannot run invalidation tracker. Is the db closed?",
                            sqLiteException
                        )
                        set = emptySet()
                    }
                } finally {
                    readLock.unlock()
                    tracker.autoCloser
                }
                // Observers are notified after the read lock is released, while holding the
                // observerMap monitor during iteration, and each wrapper receives the same set of
                // ids.
                if (set.isNotEmpty()) {
                    synchronized(tracker.observerMap) {
                        val iterator = tracker.observerMap.iterator()
                        while (iterator.hasNext()) {
                            val observerWrapper = iterator.next().value
                            observerWrapper.notifyByTableInvalidStatus(set)
                        }
                    }
                }
            }

            9 -> {
                val listener = target as PurchasesResponseListener
                // The listener receives the error result together with an empty purchase list.
                val billingResult = BillingResults.errorResult
                val purchases = emptyList<Purchase>()
                listener.onQueryPurchasesResponse(billingResult, purchases)
            }

            10 -> {
                val listOfTemp1 =
                    target as BillingServiceConnection
                // The connection state and service are reset before the setup error is reported,
                // so the client's fields are already reset when the report runs.
                listOfTemp1.client.connectionState = 0
                listOfTemp1.client.service = null
                listOfTemp1.reportSetupResult(BillingResults.errorResult)
            }

            11 -> {
                val listOfTemp2 =
                    target as ProductDetailsResponseListener
                val billingResult = BillingResults.errorResult
                // A fresh empty list is passed alongside the error result.
                listOfTemp2.onProductDetailsResponse(billingResult, ArrayList())
            }

            12 -> {
                val wheelView =
                    target as WheelView
                wheelView.let {
                    val adapter = it.adapter
                    if (adapter != null) {
                        val count = adapter.items.size
                        if (count != 0) {
                            // The selection is settled only when no fling is running and scrolling
                            // is not blocked; an itemHeight of 0 ends the run here.
                            if (it.scroller.isFinished && !it.scrollBlocked) {
                                if (it.itemHeight == 0) return
                                // Worked example: selectedPosition 1, scrollOffsetY 150,
                                // itemHeight 50 and 5 items give steps -3 and (1 - 3) % 5 = -2,
                                // which Kotlin's sign-keeping remainder leaves negative, so adding
                                // count gives position 3.
                                val steps = -it.scrollOffsetY / it.itemHeight
                                val index = (it.selectedPosition + steps) % count
                                it.currentPosition = if (index < 0) index + count else index
                                it.dispatchSelected()
                                it.dispatchScrollState()
                            }
                            // While the scroller still moves, the offset follows currY, the item
                            // under the new offset is reported with the same wrap-around rule, and
                            // the runnable reposts itself every 16 ms until computeScrollOffset
                            // returns false.
                            if (it.scroller.computeScrollOffset()) {
                                it.dispatchScrollState()
                                it.scrollOffsetY = it.scroller.currY
                                val steps = -it.scrollOffsetY / it.itemHeight
                                var index2 = (it.selectedPosition + steps) % count
                                if (index2 < 0) index2 += count
                                it.dispatchScrolled()
                                it.onItemScrolled(index2, it.adapter.getItem(index2))
                                it.postInvalidate()
                                it.scrollHandler.postDelayed(this, 16)
                            }
                            return
                        }
                    }
                }
            }

            13 -> {
                try {
                    // Catching Exception logs a failing task under the Executor tag instead of
                    // letting it propagate to the thread running this; Errors are not caught.
                    val runnable = target as Runnable
                    runnable.run()
                } catch (e: Exception) {
                    Logger.logError(
                        "Executor",
                        "Background execution failure.",
                        e
                    )
                }
            }

            14 -> {
                val settlingTracker = target as SettlingTracker
                val bottomSheetBehavior: BottomSheetBehavior<*> = settlingTracker.behavior
                // The posted flag is cleared at the start of each run, before any further settling
                // step is requested.
                settlingTracker.continueSettlingPosted = false
                val dragHelper = settlingTracker.viewDragHelper
                if (dragHelper == null || !dragHelper.continueSettling(true)) {
                    // When settling has ended, the state becomes targetState only while the state is 2 (settling).
                    if (bottomSheetBehavior.state == 2) {
                        bottomSheetBehavior.setState(settlingTracker.targetState)
                    }
                } else {
                    // While the drag helper still reports motion, settling continues toward the
                    // same targetState.
                    settlingTracker.continueSettlingToState(settlingTracker.targetState)
                }
            }

            15 -> {
                val textInputLayout = target as TextInputLayout
                val iconView = textInputLayout.findViewById<View>(com.google.android.material.R.id.text_input_end_icon)
                iconView.performClick()
                // jumpDrawablesToCurrentState after the click puts the icon's drawables straight
                // into their current state, skipping state-change animation.
                iconView.jumpDrawablesToCurrentState()
            }

            16 -> {
                (target as CompletionFlag).done.set(true)
            }

            17 -> {
                target as InterstitialAdManager
                // This task always ends in a NullPointerException.
                throw NullPointerException()
            }

            18 -> {
                Objects.requireNonNull(target)
                throw NullPointerException()
            }

            19 -> {
                target as HandleDisposer
                target.handle.dispose()
            }

            20 -> {
                Objects.requireNonNull(target)
                throw NullPointerException()
            }

            else -> {
                val showCaseView = target as FancyShowCaseView
                if (!showCaseView.activity.isFinishing) {
                    // The root view is searched for a view tagged ShowCaseViewTag, so a showcase
                    // is attached only when none is present; if one already is, this view is not
                    // added, though its clickability is still updated.
                    var attachedView = CloseableUtils.rootView(showCaseView.activity)
                        .findViewWithTag<View>("ShowCaseViewTag") as FancyShowCaseView?
                    showCaseView.isClickable = !showCaseView.props.clickThrough
                    if (attachedView == null) {
                        attachedView = showCaseView
                        // The tag and id set here are what the lookup above finds on a later run,
                        // which keeps a second showcase from being attached.
                        attachedView.tag = "ShowCaseViewTag"
                        attachedView.id = R.id.showcaseview_tag
                        attachedView.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        attachedView.root?.addView(attachedView)
                        attachedView.setupTouchListener()
                        attachedView.setCalculatorParams()
                        val activity = attachedView.activity
                        val showCaseViewProperties = attachedView.props
                        val presenter = attachedView.presenter
                        val backgroundView = FocusBackgroundView(activity, null)
                        // Initial animation values, set before the focus-animation setters below
                        // are applied from the showcase properties.
                        backgroundView.animCounter = 1.0
                        backgroundView.animStep = 1.0
                        backgroundView.animMax = 20
                        backgroundView.animEnabled = true
                        // The view draws into its own hardware layer with a transparent
                        // background, so the CLEAR paint below erases pixels within that layer.
                        backgroundView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                        backgroundView.setWillNotDraw(false)
                        backgroundView.setBackgroundColor(0)
                        val backgroundPaint = Paint()
                        backgroundPaint.isAntiAlias = true
                        backgroundPaint.setColor(backgroundView.overlayColor)
                        backgroundPaint.alpha = 255
                        backgroundView.backgroundPaint = backgroundPaint
                        val erasePaint = Paint()
                        // PorterDuff CLEAR makes shapes drawn with this paint clear the pixels
                        // under them.
                        erasePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                        erasePaint.alpha = 255
                        erasePaint.isAntiAlias = true
                        backgroundView.erasePaint = erasePaint
                        backgroundView.path = Path()
                        // The border paint strokes rather than fills, using the view's border
                        // colour and width.
                        val focusPaint = Paint()
                        focusPaint.isAntiAlias = true
                        focusPaint.setColor(backgroundView.borderColor)
                        focusPaint.setStrokeWidth(backgroundView.borderWidth.toFloat())
                        focusPaint.style = Paint.Style.STROKE
                        backgroundView.borderPaint = focusPaint
                        backgroundView.rect = RectF()
                        backgroundView.presenter = presenter
                        backgroundView.setBgColor(showCaseViewProperties.backgroundColor)
                        backgroundView.setFocusAnimationMaxValue(showCaseViewProperties.focusAnimationMaxValue)
                        backgroundView.setFocusAnimationStep(showCaseViewProperties.focusAnimationStep)
                        backgroundView.setFocusAnimationEnabled(showCaseViewProperties.focusAnimationEnabled)
                        backgroundView.setFocusBorderColor(showCaseViewProperties.focusBorderColor)
                        backgroundView.setFocusBorderSize(showCaseViewProperties.focusBorderSize)
                        backgroundView.setRoundRectRadius(showCaseViewProperties.roundRectRadius)
                        backgroundView.setDashedLineInfo(null)
                        backgroundView.layoutParams =
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                        // The background is added to the showcase before its content is inflated,
                        // then the enter animation starts and writeShown runs last.
                        attachedView.addView(backgroundView)
                        attachedView.inflateContent()
                        attachedView.startEnterAnimation()
                        attachedView.writeShown()
                    }
                }
            }
        }
    }


}
