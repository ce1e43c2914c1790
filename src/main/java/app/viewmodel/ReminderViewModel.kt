/*
 * Reads, saves and deletes reminders, running all work on Dispatchers.IO. Saving chooses between
 * insert and update by looking up the id first.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.DataRepository
import com.welvavik.pressure.tracker.bp.model.Reminder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ReminderViewModel(val recordRepository: DataRepository) : ViewModel() {
    /**
     * Blocks the caller until the lookup returns; the !! throws NullPointerException when no
     * reminder has this id.
     */
    fun getReminderById(id: Long): Reminder = runBlocking(Dispatchers.IO) { recordRepository.reminderDao.getById(id)!! }

    // A reminder not stored yet (the add screen saves through here too) is inserted, any other updated.
    fun updateReminder(reminder: Reminder) = viewModelScope.launch(Dispatchers.IO) {
        // Example: a reminder whose id matches no stored row goes through insert, and one already
        // stored goes through update.
        if (recordRepository.reminderDao.getById(reminder.id) == null) SaveReminderContinuation(this@ReminderViewModel, reminder)()
        else UpdateReminderContinuation(this@ReminderViewModel, reminder)()
    }

    fun deleteReminder(reminder: Reminder) = viewModelScope.launch(Dispatchers.IO) { DeleteReminderContinuation(this@ReminderViewModel, reminder)() }
}
