/*
 * Single-method callbacks that hand a note name, a list of notes or a Long time back to their
 * implementer.
 */
package dialogs

import com.welvavik.pressure.tracker.bp.model.Note

interface NoteDialogCallback { fun saveNote(name: String) }

interface NoteDeleteCallback { fun deleteNotes(notes: List<Note>) }

interface DateSelectedCallback { fun dateSelected(time: Long) }
