/*
 * Reads and writes records: insert returns the new row id, the nullable single-row reads cover an
 * empty table, and the LiveData lists deliver fresh results when the table changes.
 */
package app.data

import androidx.lifecycle.LiveData
import com.welvavik.pressure.tracker.bp.model.AverageLast24Hours
import com.welvavik.pressure.tracker.bp.model.MyRecord
import com.welvavik.pressure.tracker.bp.model.TrackByDay
import com.welvavik.pressure.tracker.bp.model.TrackByMonth

interface RecordDao {
    fun insert(record: MyRecord): Long
    fun delete(record: MyRecord)
    fun getById(id: Long): MyRecord
    fun getAll(): LiveData<List<MyRecord>>
    fun getLatest(): MyRecord?
    fun getLowest(): MyRecord?
    fun getHighest(): MyRecord?
    fun getAverages(since: Long): AverageLast24Hours
    fun getWeekly(): LiveData<List<TrackByDay>>
    fun getMonthly(): LiveData<List<TrackByMonth>>
}
