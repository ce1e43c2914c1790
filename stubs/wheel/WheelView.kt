// Stand-in for SingleDateAndTimePicker's wheel (not served): the scroll state DispatchRunnable's kind 12 steps.
package wheel

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Scroller

open class WheelView(context: Context) : View(context) {
    var adapter = Adapter()
    val scroller = Scroller(context)
    val scrollHandler = Handler(Looper.getMainLooper())
    var scrollBlocked = false
    var itemHeight = 0
    var scrollOffsetY = 0
    var selectedPosition = 0
    var currentPosition = 0
    var listener: Listener? = null

    fun dispatchSelected() { listener?.onItemSelected(currentPosition, adapter.getItem(currentPosition)) }
    fun dispatchScrollState() { listener?.onScrollStateChanged(scroller.isFinished) }
    fun dispatchScrolled() { listener?.onScrolled(scrollOffsetY) }
    open fun onItemScrolled(position: Int, item: Any?) {}

    class Adapter(val items: MutableList<Any?> = mutableListOf()) {
        fun getItem(position: Int) = items[position]
    }

    interface Listener {
        fun onItemSelected(position: Int, item: Any?)
        fun onScrollStateChanged(idle: Boolean)
        fun onScrolled(offsetY: Int)
    }
}
