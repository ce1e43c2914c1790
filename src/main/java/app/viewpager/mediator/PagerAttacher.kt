/*
 * Attachable and adapter are typed Any, so a subclass must cast them to the pager and adapter
 * types it handles; getAdapterFromAttachable may return null.
 */
package app.viewpager.mediator

import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator

/**
 * Joins a dots indicator to a pager (the attachable): reads the pager's adapter, watches the
 * adapter for changes and builds the indicator's view of the pager. The same methods as
 * dotsindicator's DotsIndicatorAttacher, which is internal to that library.
 */
abstract class PagerAttacher {
    abstract fun buildPager(attachable: Any, adapter: Any): BaseDotsIndicator.Pager

    abstract fun registerAdapterDataChangedObserver(attachable: Any, adapter: Any, onChanged: () -> Unit)

    abstract fun getAdapterFromAttachable(attachable: Any): Any?
}
