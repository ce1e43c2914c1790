/*
 * Handles taps on rows of several adapters, with kind choosing both the action and the concrete
 * adapter, item and holder types that the constructor arguments are cast to. Kind 0 records a
 * chosen language in the hosting LanguageActivity and in the adapter. Kind 1 flips a note's
 * selection inside the note dialog. Kind 2 opens a delete confirmation for a note. Any other kind
 * flips a reminder on or off, saves it, and schedules or cancels its notification work.
 */
package app.adapter

import android.os.Build
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dialog.ConfirmDialog
import app.dialog.DeleteNoteListener
import app.permission.PermissionHelper
import work.ReminderNotifier
import app.misc.AppUtils
import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.model.LanguageApp
import com.welvavik.pressure.tracker.bp.model.Note
import com.welvavik.pressure.tracker.bp.model.Reminder
import com.welvavik.pressure.tracker.bp.ui.activity.LanguageActivity

class ActionClickListener(
    private val owner: RecyclerView.Adapter<*>,
    private val item: Any,
    private val holder: RecyclerView.ViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val adapter = this.owner
        // Each branch casts before acting, so the kind value fixes the expected types; for
        // example, kind 1 needs a NoteAdapter, a Note and a NoteViewHolder, and a mismatch throws
        // ClassCastException on click.
        when (kind) {
            0 -> {
                val languageAdapter = adapter as LanguageAdapter
                val language = item as LanguageApp
                val languageViewHolder = holder as LanguageViewHolder
                languageAdapter.languageCallback.run {
                    // The language callback is cast to LanguageActivity, so this branch only works
                    // when that activity is the callback.
                    val target = this as LanguageActivity
                    val adapterPosition = languageViewHolder.bindingAdapterPosition
                    val sb = StringBuilder()
                    sb.append("languageSelected: ")
                    sb.append(language)
                    Log.d(target.logTag, sb.toString())
                    // The activity keeps only the locale, while the adapter is handed the whole
                    // LanguageApp.
                    target.selectedLanguage = language.locale
                    languageAdapter.selectedLanguage(language)
                }
            }

            1 -> {
                val noteAdapter = adapter as NoteAdapter
                val note: Note = this.item as Note
                val noteViewHolder = this.holder as NoteViewHolder

                // The position is read at click time, so it reflects moves since bind; it is
                // NO_POSITION (-1) while a layout update is pending, and then the tap is ignored.
                val bindingAdapterPosition = noteViewHolder.bindingAdapterPosition
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                noteAdapter.noteCallback.dialog.apply {
                    // The flag is flipped on the shared Note object and written back into the
                    // dialog's list at the same position, and only that row is redrawn.
                    note.isSelected = !note.isSelected
                    mListNote[bindingAdapterPosition] = note
                    this.noteAdapter.notifyItemChanged(bindingAdapterPosition, null)
                }

            }

            2 -> {
                val noteAdapter = adapter as NoteCardAdapter
                val note: Note = this.item as Note
                val noteViewHolder = this.holder as NoteCardViewHolder

                val bindingAdapterPosition = noteViewHolder.bindingAdapterPosition
                noteAdapter.noteCallback.dialog.apply {
                    // Nothing is changed here: the dialog and the note are passed to
                    // DeleteNoteListener, together with the delete and delete_note strings.
                    ConfirmDialog(
                        this.requireContext(), DeleteNoteListener(
                            this,
                            note
                        ), getString(R.string.delete), getString(
                            R.string.delete_note
                        )
                    ).show()
                }

            }

            else -> {
                val reminderAdapter = adapter as ReminderAdapter
                val reminder: Reminder = this.item as Reminder
                val reminderViewHolder = this.holder as ReminderViewHolder

                val bindingAdapterPosition = reminderViewHolder.bindingAdapterPosition
                reminderAdapter.callback.fragment.apply {
                    Log.d("1RemindFragment", "clickChecked: $reminder")
                    // The flag is flipped first, so the rebound row, the saved reminder and the
                    // scheduling test below all see the new state.
                    reminder.isActive = !reminder.isActive
                    this.reminderAdapter.notifyItemChanged(bindingAdapterPosition, null)
                    reminderViewmodel.updateReminder(reminder)
                    if (reminder.isActive) {

                        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older
                        // devices skip the check.
                        if (Build.VERSION.SDK_INT >= 33) {
                            val permissions =
                                PermissionHelper.resolvePermissions("android.permission.POST_NOTIFICATIONS")
                            // the notice is skipped only when every requested permission is already granted
                            val granted = permissions.second.isEmpty() && permissions.first.all {
                                // 0 is PackageManager.PERMISSION_GRANTED.
                                ContextCompat.checkSelfPermission(AppUtils.getAppContext(), it) == 0
                            }
                            // A missing permission only shows a notice; the work is still
                            // scheduled below.
                            if (!granted) {
                                showToastNotice()
                            }
                        }
                        reminder.let { ReminderNotifier.scheduleWork(requireContext(), it) }
                    } else {
                        // Turning a reminder off cancels its scheduled work.
                        requireContext().let { reminder.let { it1 -> ReminderNotifier.cancelWork(it, it1) } }
                    }
                }
            }
        }

    }
}
