/*
 * Binding whose root is itself the list. bind casts the given view to RecyclerView, so a view of
 * any other type throws ClassCastException. recyclerView is the same object as root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavik.pressure.tracker.bp.R

class ForYouBinding(val root: RecyclerView) {
    val recyclerView: RecyclerView = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.fragment_for_you, parent, attach))

        @JvmStatic
        fun bind(view: View) = ForYouBinding(view as RecyclerView)
    }
}
