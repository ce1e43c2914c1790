/*
 * Binding for one reminder row: a toggle image plus the time and two text views. It implements
 * ViewBinding so generic adapter code can take the row view from getRoot. Construction finds all
 * four views at once and throws NullPointerException if any id is missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.welvavik.pressure.tracker.bp.R

class ReminderItemBinding(private val rootView: View) : ViewBinding {
    val tgReminder: ImageView = rootView.findViewById(R.id.tgReminder)
    val currentTime: TextView = rootView.findViewById(R.id.currentTime)
    val contentSleep: TextView = rootView.findViewById(R.id.contentSleep)
    val contentReminder: TextView = rootView.findViewById(R.id.contentReminder)

    /**
     * Returns the view that was bound, which is the parent when inflate was called with attach
     * true.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(v: View) = ReminderItemBinding(v)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = bind(inflater.inflate(R.layout.reminder_item, parent, attach))
    }
}
