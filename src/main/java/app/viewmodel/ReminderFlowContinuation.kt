package app.viewmodel

import androidx.lifecycle.U_2

class ReminderFlowContinuation(
    private val viewModel: ReminderViewModel
) {

    /**
     * Passes the reminder DAO's getAll result straight to collector.
     */
    suspend operator fun invoke(collector: U_2)  {
        val dao = viewModel.recordRepository.reminderDao;
        collector.a(dao.getAll())
    }

}
