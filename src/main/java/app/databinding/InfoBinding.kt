/*
 * The binding for an info card whose root is itself a MaterialCardView, so card and root refer to
 * the same object.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.welvavik.pressure.tracker.bp.R

class InfoBinding(val root: MaterialCardView) {
    val card: MaterialCardView = root
    val icon: ImageView = root.findViewById(R.id.icon)
    val title: TextView = root.findViewById(R.id.title)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.item_info, parent, attach))

        @JvmStatic
        fun bind(view: View) = InfoBinding(view as MaterialCardView)
    }
}
