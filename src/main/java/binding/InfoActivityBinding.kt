/*
 * View binding for activity_info: inflate defaults to no parent and no attach, and bind wraps the
 * ScrollView root, finding its back button, header card and three text views once.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.welvavik.pressure.tracker.bp.R

class InfoActivityBinding(val root: ScrollView) {
    val btnBack: ImageView = root.findViewById(R.id.btn_back)
    val headerView: MaterialCardView = root.findViewById(R.id.header_view)
    val titleView: TextView = root.findViewById(R.id.title_view)
    val bodyView: TextView = root.findViewById(R.id.body_view)
    val contentView: TextView = root.findViewById(R.id.content_view)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.activity_info, parent, attach))

        @JvmStatic
        fun bind(view: View) = InfoActivityBinding(view as ScrollView)
    }
}
