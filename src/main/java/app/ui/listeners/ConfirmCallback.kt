/*
 * Runs the deletion that a ConfirmDialog guards once the user agrees. The type chooses between
 * deleting the open record and deleting the open reminder, and the owner must be the matching
 * activity, which is closed after the delete.
 */
package app.ui.listeners

import androidx.work.WorkManager

import android.util.Log

import base.BaseActivity

import com.welvavik.pressure.tracker.bp.ui.activity.AddRecordActivity
import com.welvavik.pressure.tracker.bp.ui.activity.AddReminderActivity

import dialog.OnConfirmListener

class ConfirmCallback(
    val owner: BaseActivity,
    val type: Int
) : OnConfirmListener {

    override fun confirm() {
        when (type) {
            TYPE_DELETE_RECORD -> {
                val addRecordActivity = owner as AddRecordActivity
                addRecordActivity.recordViewmodel.deleteRecord(addRecordActivity.mMyRecord)
                addRecordActivity.finish()
            }

            else -> {
                val addReminderActivity = owner as AddReminderActivity
                val reminder = addReminderActivity.reminderCurrent
                Log.d("1RemindWorker", "cancelWork: $reminder")

                // Cancel the scheduled work registered under the reminder's id
                val workManager = WorkManager.getInstance(addReminderActivity)
                // The reminder's id, as a string, is the unique work name cancelled here. This
                // runs before the database delete, so no scheduled notification is left behind for
                // the removed reminder.
                workManager.cancelUniqueWork(reminder.id.toString())

                addReminderActivity.reminderViewmodel.deleteReminder(addReminderActivity.reminderCurrent)
                addReminderActivity.finish()
            }
        }
    }

    companion object {
        const val TYPE_DELETE_RECORD = 0
        const val TYPE_DELETE_REMINDER = 1
    }
}
