/*
 * Binding for the repeat dialog: one MaterialCheckBox per weekday, starting with Sunday, plus save
 * and cancel buttons typed as plain View. It implements ViewBinding so getRoot can be passed to
 * dialog code. Each id is looked up once at construction, and a missing one throws
 * NullPointerException.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.checkbox.MaterialCheckBox
import com.welvavik.pressure.tracker.bp.R

class RepeatDialogBinding(private val rootView: View) : ViewBinding {
    val sunday: MaterialCheckBox = rootView.findViewById(R.id.sunday)
    val monday: MaterialCheckBox = rootView.findViewById(R.id.monday)
    val tuesday: MaterialCheckBox = rootView.findViewById(R.id.tuesday)
    val wednesday: MaterialCheckBox = rootView.findViewById(R.id.wednesday)
    val thursday: MaterialCheckBox = rootView.findViewById(R.id.thursday)
    val friday: MaterialCheckBox = rootView.findViewById(R.id.friday)
    val saturday: MaterialCheckBox = rootView.findViewById(R.id.saturday)
    val saveButton: View = rootView.findViewById(R.id.saveButton)
    val cancelButton: View = rootView.findViewById(R.id.cancelButton)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(v: View) = RepeatDialogBinding(v)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = bind(inflater.inflate(R.layout.repeat_dialog, parent, attach))
    }
}
