/*
 * View binding for activity_language: inflate defaults to no parent and no attach, then bind casts
 * the root and looks up its views once.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.welvavik.pressure.tracker.bp.R

class ActivityBinding(val root: RelativeLayout) {
    val btnBack: ImageView = root.findViewById(R.id.btn_back)
    val headerView: ImageView = root.findViewById(R.id.header_view)
    val contentView: RecyclerView = root.findViewById(R.id.content_view)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.activity_language, parent, attach))

        @JvmStatic
        fun bind(view: View) = ActivityBinding(view as RelativeLayout)
    }
}
