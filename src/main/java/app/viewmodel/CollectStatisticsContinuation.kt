package app.viewmodel

import androidx.lifecycle.U_2

class CollectStatisticsContinuation(
    private val viewModel: RecordViewModel2
) {

    /**
     * Passes the repository's records flow itself to collector, uncollected here.
     */
    suspend operator fun invoke(collector: U_2)  {
        val dao = viewModel.repository.getRecordsFlow();
        collector.a(dao)
    }

}
