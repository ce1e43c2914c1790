/*
 * Updates a stored reminder through the reminder DAO; ReminderViewModel chooses it once a row with
 * the same id exists.
 */
package app.viewmodel

import com.welvavik.pressure.tracker.bp.model.Reminder

class UpdateReminderContinuation(
    private val viewModel: ReminderViewModel,
    private val reminder: Reminder
) {

    suspend operator fun invoke()  {
        val dao = viewModel.recordRepository.reminderDao;
        dao.update(reminder)
    }

}
