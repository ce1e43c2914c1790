/*
 * Exposes stored records as live data and performs single-record reads and writes against the
 * repository. Inserts and deletes are launched on Dispatchers.IO in viewModelScope.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.repository.DataRepository
import com.welvavik.pressure.tracker.bp.model.MyRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class RecordViewModel(val recordRepository: DataRepository) : ViewModel() {
    // Uses the repository's records as the source of this live data.
    val recordsLiveData = liveData(Dispatchers.IO) {
        emitSource(recordRepository.getRecordsFlow())
    }

    /**
     * runBlocking blocks the calling thread until the DAO lookup on the IO dispatcher returns.
     */
    fun getRecord(id: Long): MyRecord = runBlocking(Dispatchers.IO) { recordRepository.recordDao.getById(id) }
    /**
     * The returned Job lets callers wait for or cancel the write, and the work is cancelled when
     * viewModelScope is cleared.
     */
    fun insertRecord(record: MyRecord) = viewModelScope.launch(Dispatchers.IO) { InsertRecordContinuation(this@RecordViewModel, record)() }
    fun deleteRecord(record: MyRecord) = viewModelScope.launch(Dispatchers.IO) { DeleteRecordContinuation(this@RecordViewModel, record)() }
}
