// Inserts a reminder into table_reminder; owner's tertiary slot converts its days of week.
package app.sql

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.EventBuilder
import app.misc.DaysOfWeekConverter
import com.welvavik.pressure.tracker.bp.model.Reminder

class StatementAdapter(private val owner: EventBuilder, db: RoomDatabase, kind: Int) : EntityInsertionAdapter<Reminder>(db) {
    /**
     * OR ABORT: a duplicate id raises a constraint error and leaves the stored row as it was.
     */
    override fun createQuery() = "INSERT OR ABORT INTO `table_reminder` (`id`,`name`,`time`,`daysOfWeek`,`isActive`) VALUES (?,?,?,?,?)"

    override fun bind(s: SupportSQLiteStatement, r: Reminder) {
        s.bindLong(1, r.id); s.bindString(2, r.name); s.bindLong(3, r.time)
        // SQLite has no boolean type, so isActive is written as 1 or 0; indexes follow the query's
        // column order.
        s.bindString(4, (owner.tertiary as DaysOfWeekConverter).fromDays(r.daysOfWeek)); s.bindLong(5, if (r.isActive) 1 else 0)
    }

    /**
     * Public wrapper, since bind is protected in EntityInsertionAdapter.
     */
    fun bindTo(s: SupportSQLiteStatement, r: Reminder) = bind(s, r)
}
