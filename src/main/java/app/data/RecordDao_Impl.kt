// The record DAO's implementation over record_table (Room's generated form).
package app.data

import androidx.lifecycle.LiveData
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.welvavik.pressure.tracker.bp.model.AverageLast24Hours
import com.welvavik.pressure.tracker.bp.model.MyRecord
import com.welvavik.pressure.tracker.bp.model.TrackByDay
import com.welvavik.pressure.tracker.bp.model.TrackByMonth
import util.AppHelpers
import java.util.Calendar
import java.util.concurrent.Callable

/**
 * Queries go to RecordsQuery with a kind that picks the row shape, 0 for MyRecord, 1 weekly, 2
 * monthly; the unchecked casts hold only while kind and element type agree.
 */
@Suppress("UNCHECKED_CAST")
class RecordDao_Impl(@JvmField val database: RoomDatabase, kind: Int) : RecordDao {
    private val insertion = object : EntityInsertionAdapter<MyRecord>(database) {
        // nullif(?, 0) turns id 0 into NULL so SQLite assigns a fresh id; any other id overwrites
        // that row through OR REPLACE, e.g. an edited record with id 7 replaces row 7.
        override fun createQuery() = "INSERT OR REPLACE INTO `record_table` (`id`,`systolic`,`diastolic`,`pulse`,`dateTime`,`listNotes`,`levelTrackName`,`daySpec`,`yearSpec`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
        override fun bind(s: SupportSQLiteStatement, r: MyRecord) {
            s.bindLong(1, r.id); s.bindLong(2, r.systolic.toLong()); s.bindLong(3, r.diastolic.toLong())
            s.bindLong(4, r.pulse.toLong()); s.bindLong(5, r.dateTime); s.bindString(6, r.listNotes)
            // levelTrackName is the one nullable column bound here, so null goes in as SQL NULL
            // rather than through bindString.
            r.levelTrackName?.let { s.bindString(7, it) } ?: s.bindNull(7)
            // daySpec and yearSpec are stored from the record's getters so the weekly and monthly
            // queries can group on them.
            s.bindString(8, r.getDaySpec()); s.bindString(9, r.getYearSpec())
        }
    }
    private val deletion = object : EntityDeletionOrUpdateAdapter<MyRecord>(database) {
        override fun createQuery() = "DELETE FROM `record_table` WHERE `id` = ?"
        override fun bind(s: SupportSQLiteStatement, r: MyRecord) = s.bindLong(1, r.id)
    }

    /**
     * Binds each argument to its 1-based placeholder in order, so the argument count must equal
     * the number of ? in sql.
     */
    private fun query(sql: String, vararg args: Long) =
        RoomSQLiteQuery.acquire(sql, args.size).apply { args.forEachIndexed { i, a -> bindLong(i + 1, a) } }

    private fun rows(sql: String, vararg args: Long) = RecordsQuery(this, query(sql, *args), 0).readRows() as List<MyRecord>

    /**
     * The LiveData reruns the query each time a write invalidates record_table.
     */
    private fun <T> live(kind: Int, sql: String, vararg args: Long) =
        database.invalidationTracker.createLiveData(arrayOf("record_table"), false, RecordsQuery(this, query(sql, *args), kind)) as LiveData<List<T>>

    override fun insert(record: MyRecord): Long = database.runInTransaction(Callable { insertion.insertAndReturnId(record) })
    override fun delete(record: MyRecord) = database.runInTransaction(Runnable { deletion.handle(record) })
    /**
     * first() throws NoSuchElementException when no row has this id.
     */
    override fun getById(id: Long) = rows("SELECT * FROM record_table WHERE id = ?", id).first()
    override fun getAll() = live<MyRecord>(0, "SELECT * FROM record_table ORDER BY dateTime DESC")
    override fun getLatest() = rows("SELECT * FROM record_table ORDER BY dateTime DESC LIMIT 1").firstOrNull()
    /**
     * Equal systolic values fall back to diastolic order; an empty table gives null.
     */
    override fun getLowest() = rows("SELECT * FROM record_table ORDER BY systolic, diastolic LIMIT 1").firstOrNull()
    override fun getHighest() = rows("SELECT * FROM record_table ORDER BY systolic DESC, diastolic DESC LIMIT 1").firstOrNull()
    /**
     * An aggregate without GROUP BY always returns one row, so moveToFirst succeeds even when no
     * record is at or after since.
     */
    override fun getAverages(since: Long) =
        AppHelpers.query(database, query("SELECT AVG(systolic), AVG(diastolic), AVG(pulse) FROM record_table WHERE dateTime >= ?", since)).use {
            it.moveToFirst(); AverageLast24Hours(it.getDouble(0), it.getDouble(1), it.getDouble(2))
        }
    // Weeks start on the default locale's first weekday (Calendar's 1 = Sunday), as TrackByDay's label does:
    // julianday + 2.5 - firstDay is a whole day count that is a multiple of 7 on each week's first day.
    override fun getWeekly() = live<TrackByDay>(1, "SELECT MIN(daySpec), AVG(systolic), AVG(diastolic) FROM record_table " +
        "GROUP BY CAST((julianday(substr(daySpec, 1, 4) || '-' || substr(daySpec, 5, 2) || '-' || substr(daySpec, 7, 2)) + 2.5 - ?) / 7 AS INTEGER) ORDER BY 1",
        Calendar.getInstance().firstDayOfWeek.toLong())
    /**
     * daySpec is read by the weekly query as year, month and day digits, so its first six
     * characters name the month and sort in time order as text.
     */
    override fun getMonthly() = live<TrackByMonth>(2, "SELECT substr(daySpec, 1, 6) AS month, AVG(systolic), AVG(diastolic) FROM record_table GROUP BY month ORDER BY month")
}
