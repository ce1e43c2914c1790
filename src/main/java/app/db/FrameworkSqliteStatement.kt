package app.db

import android.database.sqlite.SQLiteStatement

import androidx.sqlite.db.SupportSQLiteStatement
import androidx.sqlite.db.framework.FrameworkSQLiteProgram

/**
 * Wraps a framework statement; binding is inherited, and execution calls go straight to the
 * delegate.
 */
class FrameworkSqliteStatement(val delegate: SQLiteStatement) :
    FrameworkSQLiteProgram(delegate), SupportSQLiteStatement {
    override fun executeUpdateDelete() = delegate.executeUpdateDelete()
    override fun executeInsert() = delegate.executeInsert()
}
