/*
 * Inserts one record through the repository's record DAO; RecordViewModel launches it on
 * Dispatchers.IO.
 */
package app.viewmodel

import com.welvavik.pressure.tracker.bp.model.MyRecord

class InsertRecordContinuation(
    private val viewModel: RecordViewModel,
    private val record: MyRecord
) {

    suspend operator fun invoke()  {
        val dao = viewModel.recordRepository.recordDao;
        dao.insert(record)
    }

}
