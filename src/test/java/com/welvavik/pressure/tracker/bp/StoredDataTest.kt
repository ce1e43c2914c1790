/*
 * Checks the Room-backed storage of readings and reminders through the view models the app uses,
 * against a real database built for each test. open() and close() bracket each test by resetting
 * the AppDatabase singleton. await() keeps a LiveData observed while idling the main looper, until
 * its value passes a check. Writes return Jobs that are joined before anything is read back.
 * ViewModelFactory's integer picks which view model it can build: 0 for records, 1 for reminders,
 * 2 for tracker statistics.
 */
package com.welvavik.pressure.tracker.bp

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import app.database.provider.DatabaseProvider
import app.repository.DataRepository
import app.viewmodel.RecordViewModel
import app.viewmodel.TrackerViewModel
import app.viewmodel.ReminderFlowContinuation
import app.viewmodel.ReminderViewModel
import app.viewmodel.ViewModelFactory
import com.welvavik.pressure.tracker.bp.data.room.AppDatabase
import com.welvavik.pressure.tracker.bp.model.MyRecord
import com.welvavik.pressure.tracker.bp.model.Reminder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StoredDataTest {
    private val ctx get() = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase
    private lateinit var repo: DataRepository

    @Before fun open() {
        // Clearing the singleton makes getDatabase build a new instance instead of returning the
        // one closed after the previous test.
        AppDatabase.INSTANCE = null
        db = AppDatabase.getDatabase(ctx)
        repo = DataRepository(db.recordDao(), db.reminderDao())
    }

    /**
     * Holds undo actions that detach the observers await() added; close() runs them before closing
     * the database.
     */
    private val watching = mutableListOf<() -> Unit>()

    /**
     * Observers are removed before the database closes, and the singleton is cleared so the next
     * open() reconnects. recordsAndRemindersSurviveReopening calls this pair by hand.
     */
    @After fun close() { watching.forEach { it() }; db.close(); AppDatabase.INSTANCE = null }

    private fun <T> await(data: LiveData<T>, done: (T) -> Boolean): T {
        val observer = Observer<T> {}
        // Room's LiveData only runs its query while it has an active observer, so an empty
        // observer is attached to keep it live.
        data.observeForever(observer)
        watching += { data.removeObserver(observer) }
        // Runs up to 300 rounds of idling plus 10 ms of real sleep, about three seconds in all,
        // because the query runs off the main thread and its result is posted back. It returns the
        // first value that passes done, and otherwise fails showing the last value seen.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            data.value?.let { if (done(it)) return it }
            Thread.sleep(10)
        }
        throw AssertionError("live data never matched: ${data.value}")
    }

    private fun Job.await() = runBlocking { join() }
    /**
     * Parses a local time such as "20240101 09:00" in the default time zone.
     */
    private fun at(day: String) = SimpleDateFormat("yyyyMMdd HH:mm").parse(day)!!.time

    @Test fun recordSavedReadBackListedAndCounted() {
        val records = ViewModelFactory(repo, 0).create(RecordViewModel::class.java)
        val tracker = ViewModelFactory(repo, 2).create(TrackerViewModel::class.java)
        val now = System.currentTimeMillis()
        records.insertRecord(MyRecord(120, 80, 70, now - 1000).apply { listNotes = "[{\"name\":\"rest\"}]" }).await()
        records.insertRecord(MyRecord(140, 90, 60, now - 2000)).await()
        records.insertRecord(MyRecord(100, 70, 80, at("20240101 09:00"))).await()
        val list = await(records.recordsLiveData) { it.size == 3 }
        // The list is ordered by time, newest first: 120 from one second ago, 140 from two seconds
        // ago, then 100 from 2024.
        assertEquals(listOf(120, 140, 100), list.map { it.systolic })
        val saved = records.getRecord(list[0].id)
        // The notes JSON holds a single entry named rest, which displayListNote() shows as "rest".
        assertEquals("rest", saved.displayListNote())
        assertEquals(80, saved.diastolic)
        // The day spec is the reading's date written as yyyyMMdd in the default zone.
        assertEquals(SimpleDateFormat("yyyyMMdd").format(now - 1000), saved.getDaySpec())

        assertEquals(120, tracker.getLatestRecord()!!.systolic)
        assertEquals(100, tracker.getLowestRecord()!!.systolic)
        assertEquals(140, tracker.getHighestRecord()!!.systolic)
        // These averages cover all three readings: systolic (120 + 140 + 100) / 3 = 120 and pulse
        // (70 + 60 + 80) / 3 = 70.
        assertEquals(120.0, tracker.getAverageSystolic(), 0.01)
        assertEquals(70.0, tracker.getAveragePulse(), 0.01)
        // Only the two readings from the last day count here: systolic (120 + 140) / 2 = 130 and
        // diastolic (80 + 90) / 2 = 85.
        val last24 = tracker.getAverageLast24Hours()
        assertEquals(130.0, last24.avgSystolic, 0.01)
        assertEquals(85.0, last24.avgDiastolic, 0.01)
        assertEquals(3, await(tracker.statisticsByDayOrWeek) { it.size == 3 }.size)

        // editing keeps the id: the saved row is replaced, not added
        records.insertRecord(saved.apply { systolic = 160 }).await()
        assertEquals(160, records.getRecord(saved.id).systolic)
        await(records.recordsLiveData) { l -> l.size == 3 && l.any { it.systolic == 160 } }
        // After the delete, the latest reading is the one from two seconds ago.
        records.deleteRecord(saved).await()
        await(records.recordsLiveData) { l -> l.size == 2 && l.none { it.id == saved.id } }
        assertEquals(140, tracker.getLatestRecord()!!.systolic)
    }

    @Test fun weeklyAndMonthlyStatisticsGroupByPeriod() {
        val records = ViewModelFactory(repo, 0).create(RecordViewModel::class.java)
        val tracker = ViewModelFactory(repo, 2).create(TrackerViewModel::class.java)
        for ((day, sys) in listOf("20240304 08:00" to 120, "20240306 08:00" to 130, "20240311 08:00" to 150, "20240402 08:00" to 110))
            records.insertRecord(MyRecord(sys, sys - 40, 70, at(day))).await()
        val weeks = await(tracker.summaryDataWeekly) { it.size == 3 }
        // Readings are grouped by week, and each group is labelled with its first reading's day. 4
        // and 6 March share a week and average (120 + 130) / 2 = 125, and 11 March starts the next
        // week. The April group is labelled 20240402, although its week began on 1 April.
        assertEquals(listOf("20240304", "20240311", "20240402"), weeks.map { it.day_spec })
        assertEquals(listOf(125, 150, 110), weeks.map { it.systolic })
        // By month, March averages (120 + 130 + 150) / 3 = 133.3, stored as 133, with diastolic
        // (80 + 90 + 110) / 3 = 93.3, stored as 93. April has only 110/70.
        val months = await(tracker.summaryDataMonthly) { it.size == 2 }
        assertEquals(listOf("202403", "202404"), months.map { it.month_spec })
        assertEquals(listOf(133, 110), months.map { it.systolic })
        assertEquals(listOf(93, 70), months.map { it.diastolic })
    }

    @Test fun reminderSavedUpdatedAndDeleted() {
        val reminders = ViewModelFactory(repo, 1).create(ReminderViewModel::class.java)
        // A LiveData whose block is ReminderFlowContinuation over the view model, run on the IO
        // dispatcher; await() reads the reminder lists it emits.
        val live = liveData(Dispatchers.IO, block = ReminderFlowContinuation(reminders))
        val reminder = Reminder(id = 42L, name = "pill", time = 1000L, daysOfWeek = listOf(1, 3, 5), isActive = true)
        // Updating a reminder whose id 42 is not yet stored inserts it.
        reminders.updateReminder(reminder).await()
        assertEquals(listOf(reminder), await(live) { it.size == 1 })
        assertEquals(reminder, reminders.getReminderById(42L))

        // A second update with the same id replaces the row, changing its name, days and active
        // flag.
        reminders.updateReminder(reminder.copy(name = "walk", daysOfWeek = listOf(7), isActive = false)).await()
        assertEquals("walk", await(live) { it.singleOrNull()?.name == "walk" }[0].name)
        assertEquals(listOf(7), reminders.getReminderById(42L).daysOfWeek)

        reminders.deleteReminder(reminder).await()
        await(live) { it.isEmpty() }
        // Queries the DAO on the IO dispatcher to confirm the row is really gone, not only missing
        // from the list.
        assertNull(runBlocking(Dispatchers.IO) { repo.reminderDao.getById(42L) })
    }

    @Test fun recordsAndRemindersSurviveReopening() {
        ViewModelFactory(repo, 0).create(RecordViewModel::class.java).insertRecord(MyRecord(118, 76, 66, 5000L)).await()
        ViewModelFactory(repo, 1).create(ReminderViewModel::class.java).updateReminder(Reminder(7L, "bp", 9L, listOf(2))).await()
        // Closing and reopening builds a new connection to the same database, so the rows read
        // back come from storage.
        close()
        open()
        val records = ViewModelFactory(repo, 0).create(RecordViewModel::class.java)
        assertEquals(118, await(records.recordsLiveData) { it.size == 1 }[0].systolic)
        assertEquals(listOf(2), ViewModelFactory(repo, 1).create(ReminderViewModel::class.java).getReminderById(7L).daysOfWeek)
    }

    @Test(expected = IllegalArgumentException::class)
    fun factoryBuildsOnlyItsOwnViewModel() {
        // A factory built for reminders (1) refuses to create a RecordViewModel.
        ViewModelFactory(repo, 1).create(RecordViewModel::class.java)
    }

    @Test @Config(application = MyApplication::class)
    fun applicationServesItsDatabaseAndRepository() {
        val app = ctx as MyApplication
        assertSame(db, app.database)
        assertSame(db, DatabaseProvider(app, 0).invoke())
        ViewModelFactory(app.repository, 0).create(RecordViewModel::class.java).insertRecord(MyRecord(125, 82, 71, 1000L)).await()
        assertEquals(125, ViewModelFactory(repo, 2).create(TrackerViewModel::class.java).getLatestRecord()!!.systolic)
    }
}
