/*
 * Runs one of several unrelated tasks on whatever thread executes it, chosen by the integer kind.
 * The three untyped constructor arguments are cast to the types that branch expects, so a wrong
 * pairing of kind and arguments fails at run time with a ClassCastException. Branches cover
 * starting an emoji font load, finishing a view transition effect, fragment shared-element setup,
 * transition epicenter bounds, reporting finished background work, two forwarding calls,
 * positioning an icon, and handling an intent while completing a task.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentOperation
import androidx.fragment.app.FragmentTransitionImpl
import androidx.fragment.app.getEnterTransitionCallback
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.Logger
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.model.WorkGenerationalId

import app.common.EmojiLoadCallback
import app.emoji.FontConfigFactory
import app.work.runner.WorkProcessor

import com.appsflyer.internal.AFa1cSDK
import com.appsflyer.internal.AFc1iSDK
import com.welvavik.pressure.tracker.bp.ui.fragment.home.TrackerFragment
import com.google.android.gms.tasks.TaskCompletionSource

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor

/**
 * The meaning of first, second and third depends on kind; values 0 to 8 have their own branch and
 * any other value falls into the else branch.
 */
class DispatchRunnable(val first: Any, val second: Any, val third: Any,val kind: Int) : Runnable {
    override fun run() {
        when (kind){
            0 -> {
                val loader = first as BackgroundFontLoader
                val callback: EmojiLoadCallback = second as EmojiLoadCallback
                val executor: ThreadPoolExecutor = third as ThreadPoolExecutor

                try {
                    // A null config becomes a RuntimeException, which the catch below turns into a
                    // failure report instead of a crash.
                    val config = FontConfigFactory.create(loader.context) ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = config.metadataLoader as FontMetadataLoader
                    // The executor is assigned while holding metadataLoader.lock, so other code
                    // that synchronizes on the same lock sees the assignment completely.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    // The outcome of the load is reported through FontLoadCallback, which wraps
                    // both the original callback and the executor.
                    config.metadataLoader.load(FontLoadCallback(callback, executor))
                } catch (error: Throwable) {
                    // Any Throwable, including a failed cast of the metadata loader, is reported
                    // to the callback and the executor is shut down, so a failed start does not
                    // leave its thread pool running.
                    callback.onFailed(error)
                    executor.shutdown()
                }

            }
            1 -> {
                val container = first as ViewGroup
                val view: View = second as View
                val effect = third as SpecialEffect
                // The container is released from its transition on this view before the controller
                // is told the effect is complete.
                container.endViewTransition(view);
                effect.operation.controller.completeSpecialEffect(effect)
            }
            2 -> {
                val firstOperation = first as FragmentOperation
                val secondOperation: FragmentOperation = second as FragmentOperation
                val controller = third as SharedElementTransition
                val inFragment = firstOperation.fragment
                val outFragment = secondOperation.fragment
                val isPop: Boolean = controller.isPop
                val sharedElements = controller.sharedElements
                val transitionImpl: FragmentTransitionImpl = FragmentTransitions.PLATFORM_IMPL
                // isPop decides which fragment the enter-transition callback is read from: the
                // second operation's fragment when popping, otherwise the first operation's.
                if (isPop) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            3 -> {
                val impl = first as TransitionEpicenter
                val view: View = second as View
                val lastInEpicenterRect: Rect = third as Rect
                TransitionEpicenter.getBoundsOnScreen(lastInEpicenterRect, view)
            }
            4 -> {
                val statement = first as SupportSQLiteStatement
                val sql = second as String
                val inputArguments = third as List<*>
                throw NullPointerException()
            }
            5 -> {
                val processor = first as WorkProcessor
                val future: Future<*> = second as Future<*>
                val runner: WorkerWrapper = third as WorkerWrapper
                // The default of true is what listeners receive when get is interrupted or the
                // worker's future failed, since both catches leave it unchanged.
                var reschedule = true
                try {
                    // get blocks this thread until the worker's future finishes.
                    reschedule = future.get() as Boolean
                } catch (error: InterruptedException) {
                } catch (error: ExecutionException) {
                }
                // Removal and listener notification happen together under the processor's lock.
                synchronized(processor.lock) {
                    val workId: WorkGenerationalId = EmojiLoadCallback.toWorkId(runner.workSpec)
                    val workSpecId: String = workId.workSpecId
                    // The identity check removes the entry only if it is still this runner, so a
                    // different runner registered under the same workSpecId is kept.
                    if (processor.getRunningWorker(workSpecId) === runner) {
                        processor.removeRunningWorker(workSpecId)
                    }
                    Logger.get().debug(WorkProcessor.TAG, WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule)
                    val it = processor.executionListeners.iterator()
                    while (it.hasNext()) {
                        // Each listener receives the generational id and the reschedule flag while
                        // the lock is still held.
                        it.next().onExecuted(workId, reschedule)
                    }
                }
            }
            6 -> {
                // Kinds 6 and 7 pass their three arguments unchanged to static methods.
                AFa1cSDK.a(first as AFa1cSDK, second as Context, third as Intent);
            }
            7 -> {
                AFc1iSDK.b(first as AFc1iSDK, second as Throwable, third as String)
            }
            8 -> {
                val params = first as LinearLayout.LayoutParams
                val fragment = second as TrackerFragment
                val icon = third as ImageView
                val mFancyShowCaseView = fragment.mFancyShowCaseView
                // Example with a showcase 1000 px tall and an icon 80 px tall: 1000 - (500 - 40 +
                // 100) = 440. The halves use integer division, so odd heights round down.
                val margin: Int = mFancyShowCaseView.height - (fragment.mFancyShowCaseView.height / 2 - icon.height / 2 + 100)
                params.topMargin = margin
                // Assigning layoutParams again makes the view request a new layout, so the changed
                // top margin takes effect.
                icon.layoutParams = params
            }
            else -> {
                // Any kind outside 0 to 8 ends up here.
                val service = first as com.google.firebase.messaging.EnhancedIntentService
                val intent = second as Intent
                @Suppress("UNCHECKED_CAST")
                val completion = third as TaskCompletionSource<Void?>
                try {
                    service.handleIntent(intent)
                } finally {
                    // Because this is in finally, the task is completed with null even when
                    // handleIntent throws, so anything waiting on it is released while the
                    // exception still propagates.
                    completion.setResult(null)
                }
            }
        }
    }
}
