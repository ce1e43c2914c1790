/*
 * Binding for the reminder editor: hour and minute pickers, a name field, repeat and title labels,
 * and save, repeat, delete and back buttons. It implements ViewBinding so code written against
 * that interface can call getRoot. The buttons are typed as plain View, so any clickable view type
 * fits the layout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.shawnlin.numberpicker.NumberPicker
import com.welvavik.pressure.tracker.bp.R

class ReminderBinding(private val rootView: View) : ViewBinding {
    val hourPicker: NumberPicker = rootView.findViewById(R.id.hourPicker)
    val minutePicker: NumberPicker = rootView.findViewById(R.id.minutePicker)
    val edtName: EditText = rootView.findViewById(R.id.edtName)
    val tvRepeat: TextView = rootView.findViewById(R.id.tvRepeat)
    val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)
    val btnSave: View = rootView.findViewById(R.id.btnSave)
    val btnRepeat: View = rootView.findViewById(R.id.btnRepeat)
    val btnDelete: View = rootView.findViewById(R.id.btnDelete)
    val btnBack: View = rootView.findViewById(R.id.btnBack)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(v: View) = ReminderBinding(v)

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) = bind(inflater.inflate(R.layout.reminder, parent, attach))
    }
}
