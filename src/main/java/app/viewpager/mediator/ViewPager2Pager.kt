/*
 * Adapts a ViewPager2 to the dots indicator: page count and current page are read live from the
 * pager, and scroll progress is forwarded to the indicator's helper.
 */
package app.viewpager.mediator

import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
import com.tbuonomo.viewpagerdotsindicator.OnPageChangeListenerHelper

/** A dots indicator's view of a ViewPager2 (kind 0): its pages, its current page and its scrolling. */
class ViewPager2Pager(private val pager: ViewPager2, private val kind: Int) : BaseDotsIndicator.Pager {
    private var callback: ViewPager2.OnPageChangeCallback? = null

    /**
     * A pager without an adapter counts 0 pages, so it reads as empty.
     */
    override val isNotEmpty: Boolean get() = count > 0
    override val currentItem: Int get() = pager.currentItem
    override val isEmpty: Boolean get() = count == 0
    override val count: Int get() = pager.adapter?.itemCount ?: 0

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        pager.setCurrentItem(item, smoothScroll)
    }

    override fun removeOnPageChangeListener() {
        // Does nothing when no callback was ever added.
        callback?.let { pager.unregisterOnPageChangeCallback(it) }
    }

    override fun addOnPageChangeListener(onPageChangeListenerHelper: OnPageChangeListenerHelper) {
        // Only onPageScrolled is forwarded, passing position and offset; pixels and selection
        // events are dropped.
        callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                onPageChangeListenerHelper.onPageScrolled(position, positionOffset)
            }
        }
        pager.registerOnPageChangeCallback(callback!!)
    }
}
