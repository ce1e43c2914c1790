package app.viewpager.mediator

import androidx.lifecycle.k_2
import androidx.viewpager2.widget.ViewPager2
import x0.V_2
import x0.m0_2
import java.util.Objects

/**
 * Only kind 0 works, on a ViewPager2; every other kind ends by throwing NullPointerException.
 */
class ViewPagerMediatorFactory(private val kind: Int):j.a_2() {
    override fun e(attachable: Any, adapter: Any): ReminderClickListener {
        return  when (kind) {
            0 -> {
                // These casts throw ClassCastException unless given a ViewPager2 and a V_2.
                val pager = attachable as ViewPager2
                val pagerAdapter = adapter as V_2
                return ReminderClickListener(pager, 0)
            }
            else -> {
                Objects.requireNonNull(attachable)
                Objects.requireNonNull(adapter)
                throw NullPointerException()
            }
        }
    }

    override fun a0(attachable: Any, adapter: Any, onChanged: k_2) {
        when (kind) {
            0->{
                val pager = attachable as ViewPager2
                val pagerAdapter = adapter as V_2
                val observer = m0_2(onChanged, 1)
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

    override fun v(attachable: Any): V_2? {
        when (kind) {
            0->{
                val pager = attachable as ViewPager2
                // Null when no adapter is set on the pager.
                return pager.adapter
            }
            else -> {
                Objects.requireNonNull(attachable)
                throw NullPointerException()
            }
        }
    }


}
