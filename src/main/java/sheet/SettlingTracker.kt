/*
 * Coalesces settle requests into one frame callback. Every call records the newest target state,
 * but a DispatchRunnable of kind 14 is posted on the next animation frame only while
 * continueSettlingPosted is false, and posting sets the flag.
 */
package sheet

import android.view.View
import androidx.customview.widget.ViewDragHelper
import app.tasks.DispatchRunnable
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Steps a bottom sheet's settling once per frame (Material's StateSettlingTracker is private). */
class SettlingTracker(val behavior: BottomSheetBehavior<*>, val viewDragHelper: ViewDragHelper?, private val sheet: View) {
    var targetState = 0
    var continueSettlingPosted = false

    fun continueSettlingToState(state: Int) {
        targetState = state
        if (continueSettlingPosted) return
        sheet.postOnAnimation(DispatchRunnable(this, 14))
        continueSettlingPosted = true
    }
}
