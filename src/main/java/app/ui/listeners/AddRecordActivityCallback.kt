/*
 * Feeds dialog results into the activity's record, then redraws it through updateView.
 */
package app.ui.listeners

import com.google.gson.Gson
import com.welvavik.pressure.tracker.bp.model.Note
import com.welvavik.pressure.tracker.bp.ui.activity.AddRecordActivity
import dialogcallback.NoteSelectionCallback
import dialogs.DateSelectedCallback

class AddRecordActivityCallback(val activity: AddRecordActivity) : DateSelectedCallback, NoteSelectionCallback {
    override fun dateSelected(time: Long) {
        activity.mMyRecord.dateTime = time
        activity.updateView()
    }

    override fun onNoteSelected(notes: List<Note>) {
        // Gson stores the notes as a JSON array string, so an empty list becomes "[]".
        activity.mMyRecord.listNotes = Gson().toJson(notes)
        activity.updateView()
    }
}
