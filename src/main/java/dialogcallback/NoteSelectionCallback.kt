/*
 * Callback interface through which a list of selected Note values is handed to its implementer.
 */
package dialogcallback

import com.welvavik.pressure.tracker.bp.model.Note

interface NoteSelectionCallback { fun onNoteSelected(notes: List<Note>) }
