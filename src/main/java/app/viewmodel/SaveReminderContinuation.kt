/*
 * Inserts one reminder through the reminder DAO; ReminderViewModel uses it only when no row has
 * that id.
 */
package app.viewmodel

import com.welvavik.pressure.tracker.bp.model.Reminder

class SaveReminderContinuation(
    private val viewModel: ReminderViewModel,
    private val reminder: Reminder
) {

    suspend operator fun invoke()  {
        val dao = viewModel.recordRepository.reminderDao;
        dao.insert(reminder)
    }

}
