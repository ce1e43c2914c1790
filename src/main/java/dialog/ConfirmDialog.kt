/*
 * Dialog that shows the given title and message in the dialog_confirm layout and calls the
 * listener only when OK is pressed. Cancel just closes it.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.welvavik.pressure.tracker.bp.R

fun interface OnConfirmListener { fun confirm() }

/**
 * The theme is always MyCustomDialog; ConfirmChangeDialog uses the same layout with a
 * caller-chosen theme.
 */
class ConfirmDialog(context: Context, val listener: OnConfirmListener, val title: String, val message: String) : Dialog(context, R.style.MyCustomDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm)
        findViewById<TextView>(R.id.tv_confirm_title).text = title
        findViewById<TextView>(R.id.tv_confirm_message).text = message
        findViewById<TextView>(R.id.btn_confirm_cancel).setOnClickListener { dismiss() }
        // confirm runs before dismiss, so the listener executes while the dialog is still showing.
        findViewById<TextView>(R.id.btn_confirm_ok).setOnClickListener { listener.confirm(); dismiss() }
    }
}
