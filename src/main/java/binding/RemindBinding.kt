/*
 * ViewBinding for the remind layout: inflate passes the new view to bind, which casts the root and
 * finds the add card, clear-all row and list before construction.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import com.welvavik.pressure.tracker.bp.R

class RemindBinding(private val rootView: RelativeLayout, val addCard: MaterialCardView, val clearAll: LinearLayout, val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun bind(v: View) = RemindBinding(v as RelativeLayout, v.findViewById(R.id.add_card), v.findViewById(R.id.clear_all), v.findViewById(R.id.recyclerView))

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = bind(inflater.inflate(R.layout.remind, parent, attach))
    }
}
