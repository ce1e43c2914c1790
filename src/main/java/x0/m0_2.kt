package x0

import androidx.lifecycle.k_2
import androidx.recyclerview.widget.RecyclerView

/** Calls onChanged whenever the adapter it is registered on reports its data changed. */
class m0_2(private val onChanged: k_2, private val kind: Int) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        onChanged.invoke()
    }
}
