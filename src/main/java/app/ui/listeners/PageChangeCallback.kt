/*
 * Shows the skip card on every page but the last, and INVISIBLE keeps its layout space; with 3
 * pages, positions 0 and 1 show it.
 */
package app.ui.listeners

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.welvavik.pressure.tracker.bp.ui.activity.OnBoardActivity

class PageChangeCallback(private val activity: OnBoardActivity, private val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val last = (activity.binding.viewPager.adapter?.itemCount ?: 1) - 1
        activity.binding.cardSkip.visibility = if (position < last) View.VISIBLE else View.INVISIBLE
    }
}
