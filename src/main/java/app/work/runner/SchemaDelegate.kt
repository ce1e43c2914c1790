// Schema of app_records_db: creates and drops record_table and table_reminder, hands the open database to Room.
package app.work.runner

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.welvavik.pressure.tracker.bp.data.room.AppDatabase_Impl

/**
 * version goes to RoomOpenHelper.Delegate as the schema version.
 */
class SchemaDelegate(private val database: AppDatabase_Impl, version: Int, kind: Int) : RoomOpenHelper.Delegate(version) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets this run over an existing file; AUTOINCREMENT keeps record ids from
        // being reused, and only levelTrackName, daySpec and yearSpec may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `record_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `systolic` INTEGER NOT NULL, `diastolic` INTEGER NOT NULL, `pulse` INTEGER NOT NULL, `dateTime` INTEGER NOT NULL, `listNotes` TEXT NOT NULL, `levelTrackName` TEXT, `daySpec` TEXT, `yearSpec` TEXT)")
        // daysOfWeek is stored as text, matching the string StatementAdapter binds.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_reminder` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `time` INTEGER NOT NULL, `daysOfWeek` TEXT NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // IF EXISTS makes dropping a missing table a no-op.
        db.execSQL("DROP TABLE IF EXISTS `record_table`")
        db.execSQL("DROP TABLE IF EXISTS `table_reminder`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    /**
     * Hands each newly opened connection to AppDatabase_Impl.opened.
     */
    override fun onOpen(db: SupportSQLiteDatabase) = database.opened(db)
}
