package j

import androidx.lifecycle.k_2
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator

/**
 * Joins a dots indicator to a pager (the attachable): reads the pager's adapter, watches the
 * adapter for changes and builds the indicator's view of the pager.
 */
abstract class a_2 {
    abstract fun e(attachable: Any, adapter: Any): BaseDotsIndicator.Pager

    abstract fun a0(attachable: Any, adapter: Any, onChanged: k_2)

    abstract fun v(attachable: Any): Any?
}
