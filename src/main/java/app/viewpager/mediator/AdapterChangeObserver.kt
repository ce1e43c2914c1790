/*
 * Only the whole-data onChanged is forwarded; item-range notifications keep AdapterDataObserver's
 * empty defaults and trigger nothing.
 */
package app.viewpager.mediator

import androidx.recyclerview.widget.RecyclerView

/** Calls onChanged whenever the adapter it is registered on reports its data changed. */
class AdapterChangeObserver(private val onChanged: () -> Unit, private val kind: Int) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        onChanged.invoke()
    }
}
