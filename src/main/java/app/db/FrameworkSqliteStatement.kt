/*
 * Lets code written against the androidx SupportSQLiteStatement interface run on a platform
 * SQLiteStatement, so one compiled statement can be rebound and executed many times through that
 * interface.
 */
package app.db

import android.database.sqlite.SQLiteStatement

import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Wraps a framework statement; binding and execution calls go straight to the delegate.
 */
class FrameworkSqliteStatement(val delegate: SQLiteStatement) : SupportSQLiteStatement {
    override fun bindNull(index: Int) = delegate.bindNull(index)
    override fun bindLong(index: Int, value: Long) = delegate.bindLong(index, value)
    override fun bindDouble(index: Int, value: Double) = delegate.bindDouble(index, value)
    override fun bindString(index: Int, value: String) = delegate.bindString(index, value)
    override fun bindBlob(index: Int, value: ByteArray) = delegate.bindBlob(index, value)
    override fun clearBindings() = delegate.clearBindings()
    override fun close() = delegate.close()
    override fun execute() = delegate.execute()
    override fun executeUpdateDelete() = delegate.executeUpdateDelete()
    /**
     * Returns the row id of the inserted row, as reported by the delegate.
     */
    override fun executeInsert() = delegate.executeInsert()
    override fun simpleQueryForLong() = delegate.simpleQueryForLong()
    /**
     * The declared nullable return passes a null single-value result through to callers unchanged.
     */
    override fun simpleQueryForString(): String? = delegate.simpleQueryForString()
}
