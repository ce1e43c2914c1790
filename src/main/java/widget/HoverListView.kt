/*
 * Makes ListView's protected drawableStateChanged public and adds a nullable slot for a hover
 * runnable.
 */
package widget

import android.content.Context
import android.widget.ListView

/** A drop-down list that refreshes its drawable state once a pending hover is resolved (appcompat's is package-private). */
open class HoverListView(context: Context) : ListView(context) {
    var resolveHoverRunnable: Runnable? = null

    public override fun drawableStateChanged() = super.drawableStateChanged()
}
