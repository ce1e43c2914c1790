/*
 * Dialog asking whether to discard unsaved changes. Its texts come from string resources, and its
 * theme is chosen by the caller.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.welvavik.pressure.tracker.bp.R
import dialog.OnConfirmListener

class ConfirmChangeDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    /**
     * Assign before the user taps OK; while it is null, OK only dismisses.
     */
    var callback: OnConfirmListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm)
        findViewById<TextView>(R.id.tv_confirm_title).setText(R.string.unsaved_changes)
        findViewById<TextView>(R.id.tv_confirm_message).setText(R.string.discard_changes)
        findViewById<TextView>(R.id.btn_confirm_cancel).setOnClickListener { dismiss() }
        // The callback runs before dismiss, and cancel closes the dialog without calling it.
        findViewById<TextView>(R.id.btn_confirm_ok).setOnClickListener { callback?.confirm(); dismiss() }
    }
}
