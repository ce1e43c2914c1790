/*
 * ListView auto-scroll state: loop flags plus a Ramp that maps elapsed time to speed.
 */
package autoscroll

import android.view.View
import android.widget.ListView

/** A list's edge auto-scroll state that DispatchRunnable's kind 4 steps each frame (AutoScrollHelper keeps it private). */
class ListAutoScroller(val listTarget: ListView) {
    val target: View get() = listTarget
    var animating = false
    var needsReset = false
    var needsCancel = false
    val scroller = Ramp()

    /**
     * True when velocity is nonzero and the list can still scroll that way: 1 checks downward, -1
     * upward.
     */
    fun shouldAnimate() = scroller.targetVelocityY != 0f && listTarget.canScrollList(if (scroller.targetVelocityY > 0) 1 else -1)

    /** Scroll speed over time: getValueAt rises to 0.5 (full speed) over rampUp, then to 1 (stopped) over effectiveRampDown after stopTime. */
    class Ramp {
        var startTime = 0L
        // -1 means no stop is scheduled.
        var stopTime = -1L
        var deltaTime = 0L
        var stopValue = 0f
        var rampUp = 500
        var effectiveRampDown = 500
        var targetVelocityY = 0f

        fun getValueAt(now: Long): Float = when {
            now < startTime -> 0f
            // Example: rampUp 500 with 250 elapsed gives 0.5 * 0.5 = 0.25; after the stop,
            // stopValue 0.5 halfway through the ramp-down gives 0.5 + 0.25 = 0.75.
            stopTime < 0 || now < stopTime -> 0.5f * ((now - startTime).toFloat() / rampUp).coerceIn(0f, 1f)
            else -> (1 - stopValue) + stopValue * ((now - stopTime).toFloat() / effectiveRampDown).coerceIn(0f, 1f)
        }
    }
}
