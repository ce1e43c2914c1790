/*
 * Adapts a ViewPager2 and its RecyclerView adapter to PagerAttacher. With kind 0 it wraps the
 * pager, registers an observer for adapter data changes, and reads the pager's current adapter.
 * With any other kind, each method throws NullPointerException.
 */
package app.viewpager.mediator

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.util.Objects

class ViewPagerMediatorFactory(private val kind: Int):PagerAttacher() {
    override fun buildPager(attachable: Any, adapter: Any): ViewPager2Pager {
        return  when (kind) {
            0 -> {
                // These casts throw ClassCastException unless given a ViewPager2 and a RecyclerView.Adapter.
                val pager = attachable as ViewPager2
                val pagerAdapter = adapter as RecyclerView.Adapter<*>
                return ViewPager2Pager(pager, 0)
            }
            else -> {
                // For any kind but 0, a null argument fails here and a non-null one fails at the
                // throw below, so the call never returns normally.
                Objects.requireNonNull(attachable)
                Objects.requireNonNull(adapter)
                throw NullPointerException()
            }
        }
    }

    override fun registerAdapterDataChangedObserver(attachable: Any, adapter: Any, onChanged: () -> Unit) {
        when (kind) {
            0->{
                val pager = attachable as ViewPager2
                val pagerAdapter = adapter as RecyclerView.Adapter<*>
                // Each call adds a new observer to the adapter, and nothing here unregisters it.
                val observer = AdapterChangeObserver(onChanged, 1)
                // Registers an observer wrapping onChanged on the adapter.
                pagerAdapter.registerAdapterDataObserver(observer)

            }
            else -> {
                Objects.requireNonNull(attachable)
                Objects.requireNonNull(adapter)
                throw NullPointerException()
            }
        }
    }

    override fun getAdapterFromAttachable(attachable: Any): RecyclerView.Adapter<*>? {
        when (kind) {
            0->{
                val pager = attachable as ViewPager2
                // Returns null when no adapter has been set on the pager.
                return pager.adapter
            }
            else -> {
                Objects.requireNonNull(attachable)
                throw NullPointerException()
            }
        }
    }


}
