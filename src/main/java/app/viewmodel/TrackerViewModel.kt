// The tracker's figures and its day, week and month statistics, read off the main thread.
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class TrackerViewModel(val repository: DataRepository) : ViewModel() {
    /**
     * The liveData builder runs CollectStatisticsContinuation on the IO dispatcher, starting once
     * the LiveData is observed.
     */
    val statisticsByDayOrWeek = liveData(Dispatchers.IO, block = CollectStatisticsContinuation(this))
    /**
     * Fetched once, at construction.
     */
    val summaryDataWeekly = repository.recordDao.getWeekly()
    val summaryDataMonthly = repository.recordDao.getMonthly()

    /**
     * The calling thread waits until the query, run on the IO dispatcher, returns.
     */
    private fun <T> read(block: () -> T) = runBlocking(Dispatchers.IO) { block() }
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day before now.
     */
    fun getAverageLast24Hours() = read { repository.recordDao.getAverages(System.currentTimeMillis() - 24 * 60 * 60 * 1000L) }
    /**
     * Long.MIN_VALUE precedes every timestamp; each of these three getters runs a separate query.
     */
    fun getAverageSystolic() = read { repository.recordDao.getAverages(Long.MIN_VALUE).avgSystolic }
    fun getAverageDiastolic() = read { repository.recordDao.getAverages(Long.MIN_VALUE).avgDiastolic }
    fun getAveragePulse() = read { repository.recordDao.getAverages(Long.MIN_VALUE).avgPulse }
    fun getLowestRecord() = read { repository.recordDao.getLowest() }
    fun getHighestRecord() = read { repository.recordDao.getHighest() }
    fun getLatestRecord() = read { repository.recordDao.getLatest() }
}
