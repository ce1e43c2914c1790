/*
 * Acts as a liveData builder block that forwards the reminder DAO's getAll source into the
 * builder's LiveData through emitSource, replacing any earlier source.
 */
package app.viewmodel

import androidx.lifecycle.LiveDataScope
import com.welvavik.pressure.tracker.bp.model.Reminder

class ReminderFlowContinuation(
    private val viewModel: ReminderViewModel
) : suspend (LiveDataScope<List<Reminder>>) -> Unit {

    override suspend fun invoke(collector: LiveDataScope<List<Reminder>>)  {
        val dao = viewModel.recordRepository.reminderDao;
        collector.emitSource(dao.getAll())
    }

}
