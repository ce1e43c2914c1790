/*
 * Deletes one reminder through the repository's reminder DAO when invoked from a coroutine.
 */
package app.viewmodel

import com.welvavik.pressure.tracker.bp.model.Reminder

class DeleteReminderContinuation(
    private val viewModel: ReminderViewModel,
    private val reminder: Reminder
) {

    suspend operator fun invoke()  {
        val dao = viewModel.recordRepository.reminderDao;
        dao.delete(reminder)
    }

}
