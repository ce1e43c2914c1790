/*
 * Confirm listener whose only effect is to dismiss the BottomDeleteNoteDialog it was built with.
 */
package dialogs

import com.welvavik.pressure.tracker.bp.ui.dialog.BottomDeleteNoteDialog
import dialog.OnConfirmListener

class NoteCardCallback(val dialog: BottomDeleteNoteDialog) : OnConfirmListener {
    override fun confirm() = dialog.dismiss()
}
