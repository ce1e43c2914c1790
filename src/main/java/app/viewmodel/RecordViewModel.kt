package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.DataRepository
import kotlinx.coroutines.Dispatchers

class RecordViewModel(val recordRepository: DataRepository) : ViewModel() {
    // Uses the repository's records as the source of this live data.
    val recordsLiveData = L2.a_2.M(Dispatchers.IO) {
        // Dispatchers.IO is passed as the context for this block.
        a(recordRepository.getRecordsFlow())
    }
}
