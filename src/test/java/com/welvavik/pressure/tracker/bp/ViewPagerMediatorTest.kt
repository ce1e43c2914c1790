/*
 * Checks ViewPagerMediatorFactory, whose integer chooses the kind of pager it joins. Kind 0 reads
 * a ViewPager2's adapter and forwards adapter data changes to a callback. It also builds a dots
 * pager wrapper that follows the real adapter and drives the ViewPager2. Kind 1 throws when given
 * a ViewPager2.
 */
package com.welvavik.pressure.tracker.bp

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.viewpager.mediator.ViewPagerMediatorFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ViewPagerMediatorTest {
    @Test
    fun kind0JoinsAViewPager2AndOtherKindsThrow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = ViewPager2(activity).also { activity.setContentView(it) }
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            var size = 3
            override fun getItemCount() = size
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply {
                    // ViewPager2 requires every page to fill it, so the holder's view is
                    // match_parent in both directions.
                    layoutParams = RecyclerView.LayoutParams(-1, -1)
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        val mediator = ViewPagerMediatorFactory(0)
        // Gives null until an adapter is set, and after that the very same adapter.
        assertEquals(null, mediator.getAdapterFromAttachable(pager))
        pager.adapter = adapter
        assertSame(adapter, mediator.getAdapterFromAttachable(pager))

        var changes = 0
        mediator.registerAdapterDataChangedObserver(pager, adapter) { changes++ }
        adapter.size = 5
        adapter.notifyDataSetChanged()
        // One notifyDataSetChanged() call triggers the callback exactly once.
        assertEquals(1, changes)

        val dotsPager = mediator.buildPager(pager, adapter)
        // The wrapper reports the adapter's current count, 5 after the resize. Setting its page
        // without smooth scrolling moves the ViewPager2 to page 2.
        assertEquals(5, dotsPager.count)
        dotsPager.setCurrentItem(2, false)
        assertEquals(2, pager.currentItem)

        val other = ViewPagerMediatorFactory(1)
        // Kind 1 throws NullPointerException for both the lookup and the build when given a
        // ViewPager2.
        assertThrows(NullPointerException::class.java) { other.getAdapterFromAttachable(pager) }
        assertThrows(NullPointerException::class.java) { other.buildPager(pager, adapter) }
    }
}
