/*
 * Serves as the block of a liveData builder: it makes the repository's records source feed the
 * builder's LiveData through emitSource.
 */
package app.viewmodel

import androidx.lifecycle.LiveDataScope
import com.welvavik.pressure.tracker.bp.model.MyRecord

class CollectStatisticsContinuation(
    private val viewModel: TrackerViewModel
) : suspend (LiveDataScope<List<MyRecord>>) -> Unit {

    override suspend fun invoke(collector: LiveDataScope<List<MyRecord>>)  {
        val records = viewModel.repository.getRecordsFlow();
        collector.emitSource(records)
    }

}
