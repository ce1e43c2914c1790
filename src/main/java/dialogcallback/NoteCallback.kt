/*
 * Updates BottomNoteDialog's mListNote, then saves it and refreshes the dialog's adapter through
 * update.
 */
package dialogcallback

import com.google.gson.Gson
import com.welvavik.pressure.tracker.bp.model.Note
import com.welvavik.pressure.tracker.bp.ui.dialog.BottomNoteDialog
import dialogs.NoteDeleteCallback
import dialogs.NoteDialogCallback
import util.AppHelpers

class NoteCallback(val dialog: BottomNoteDialog) : NoteDialogCallback, NoteDeleteCallback {
    override fun saveNote(name: String) {
        // Empty names and names already in the list are ignored. The comparison is case-sensitive,
        // so "Salt" and "salt" are both kept.
        if (name.isEmpty() || dialog.mListNote.any { it.name == name }) return
        dialog.mListNote.add(Note(name))
        update()
    }

    override fun deleteNotes(notes: List<Note>) {
        val names = notes.map { it.name }
        dialog.mListNote.removeAll { it.name !in names }
        update()
    }

    /**
     * The JSON is built from fresh Note(name) copies and stored under "NOTE_LIST", then the same
     * mListNote instance is submitted to the adapter.
     */
    private fun update() {
        AppHelpers.putString("NOTE_LIST", Gson().toJson(dialog.mListNote.map { Note(it.name) }))
        dialog.noteAdapter.submitList(dialog.mListNote)
    }
}
