/*
 * Binding for the navigation drawer header: a close icon and the rate and policy entries. bind
 * takes any View, since the lookups need no particular root type.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.welvavik.pressure.tracker.bp.R

class NavHeaderBinding(val root: View) {
    val closeMenu: ImageView = root.findViewById(R.id.close_menu)
    val menuRate: TextView = root.findViewById(R.id.menu_rate)
    val menuPolicy: TextView = root.findViewById(R.id.menu_policy)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.nav_header, parent, attach))

        @JvmStatic
        fun bind(view: View) = NavHeaderBinding(view)
    }
}
