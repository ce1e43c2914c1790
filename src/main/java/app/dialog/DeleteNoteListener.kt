/*
 * On confirm, submits the dialog's list without this note and flags the dialog as having deleted
 * one.
 */
package app.dialog

import com.welvavik.pressure.tracker.bp.model.Note
import com.welvavik.pressure.tracker.bp.ui.dialog.BottomDeleteNoteDialog
import dialog.OnConfirmListener

class DeleteNoteListener(val dialog: BottomDeleteNoteDialog, val note: Note) : OnConfirmListener {
    override fun confirm() {
        // minus removes only the first element equal to note.
        dialog.noteAdapter.submitList(dialog.noteAdapter.currentList - note)
        dialog.isDeletedNote = true
    }
}
