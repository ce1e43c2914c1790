/*
 * Finds the tutorial hand icon in the inflated overlay and posts a DispatchRunnable carrying its
 * params, deferring the work until this callback has returned.
 */
package app.fragment.lambda

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.dispatch.DispatchRunnable
import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.ui.fragment.home.TrackerFragment
import showcasecore.OnViewInflateListener

/** Places the tutorial card's icon once the overlay has its size (DispatchRunnable kind 8). */
class ShowCaseListener(private val fragment: TrackerFragment) : OnViewInflateListener {
    override fun onViewInflated(view: View) {
        val icon = view.findViewById<ImageView>(R.id.iv_tutorial_hand)
        // The cast requires the icon's parent to be a LinearLayout.
        view.post(DispatchRunnable(icon.layoutParams as LinearLayout.LayoutParams, fragment, icon, 8))
    }
}
