/*
 * Tracks one drag state and reports changes to the given ViewDragHelper.Callback.
 */
package drag

import androidx.customview.widget.ViewDragHelper

/** A drag helper's state that its posted idle task resets (ViewDragHelper.setDragState is package-private). */
class DragHelper(private val callback: ViewDragHelper.Callback) {
    var dragState = ViewDragHelper.STATE_IDLE
        private set

    fun setDragState(state: Int) {
        // Repeated states return early, so IDLE followed by IDLE notifies nothing; only real
        // changes reach the callback.
        if (dragState == state) return
        dragState = state
        callback.onViewDragStateChanged(state)
    }
}
