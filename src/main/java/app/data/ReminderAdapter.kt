// Deletes (kind 0) or updates (kind 1) a reminder in table_reminder by its id.
package app.data

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.sql.StatementAdapter
import com.welvavik.pressure.tracker.bp.model.Reminder

class ReminderAdapter(private val owner: EventBuilder, db: RoomDatabase, private val kind: Int) : EntityDeletionOrUpdateAdapter<Reminder>(db) {
    /**
     * The update binds new values at 1 to 5 and the id to match at 6, so the first parameter can
     * change a reminder's id.
     */
    override fun createQuery() = if (kind == 0) "DELETE FROM `table_reminder` WHERE `id` = ?"
        else "UPDATE OR ABORT `table_reminder` SET `id` = ?,`name` = ?,`time` = ?,`daysOfWeek` = ?,`isActive` = ? WHERE `id` = ?"

    override fun bind(s: SupportSQLiteStatement, r: Reminder) {
        if (kind == 0) return s.bindLong(1, r.id)
        (owner.secondary as StatementAdapter).bindTo(s, r)
        s.bindLong(6, r.id)
    }
}
