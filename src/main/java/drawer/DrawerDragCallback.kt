/*
 * Pairs a DrawerLayout subclass with one edge's absolute gravity and its ViewDragHelper. Layout
 * makes every generated child params a DrawerParams so isPeeking can be stored per drawer, and it
 * finds a drawer child by absolute horizontal gravity.
 */
package drawer

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.customview.widget.ViewDragHelper
import androidx.drawerlayout.widget.DrawerLayout

/** The drag callback of one drawer edge, whose posted peek task DispatchRunnable's kind 6 runs (DrawerLayout keeps it private). */
class DrawerDragCallback(val layout: Layout, val absGravity: Int) {
    /**
     * Must be assigned before first use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dragger: ViewDragHelper

    open class Layout(context: Context, attrs: AttributeSet? = null) : DrawerLayout(context, attrs) {
        var childrenCanceledTouch = false

        /**
         * Each child's gravity is resolved against the layout direction, so START in a
         * right-to-left layout matches Gravity.RIGHT. Returns the first match, or null. Every
         * child must have DrawerLayout.LayoutParams, or the cast throws.
         */
        fun drawerWithGravity(gravity: Int): View? = children.firstOrNull {
            GravityCompat.getAbsoluteGravity((it.layoutParams as DrawerLayout.LayoutParams).gravity, layoutDirection) and
                Gravity.HORIZONTAL_GRAVITY_MASK == gravity
        }

        /**
         * Both default and XML-inflated params are DrawerParams, so children added by these paths
         * carry isPeeking.
         */
        override fun generateDefaultLayoutParams() = DrawerParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        override fun generateLayoutParams(attrs: AttributeSet) = DrawerParams(context, attrs)
    }
}

class DrawerParams : DrawerLayout.LayoutParams {
    /**
     * Per-drawer flag; it starts false for every new params object.
     */
    var isPeeking = false

    constructor(width: Int, height: Int) : super(width, height)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
}
