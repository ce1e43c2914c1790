/*
 * Holds what a refresh of the table-invalidation log works with: a pending-refresh flag, the
 * cleanup statement, an optional closer and the observers by key. ensureInitialization compiles
 * the statement that resets invalidated rows through the writable database on its first call. It
 * then keeps the statement in a volatile field that later calls reuse.
 */
package room

import android.database.Cursor
import android.os.CancellationSignal
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock

/** The invalidation state DispatchRunnable's kind 8 refreshes (Room keeps these members internal). */
class InvalidationTracker(val database: Database) {
    val pendingRefresh = AtomicBoolean(false)
    @Volatile var cleanupStatement: SupportSQLiteStatement? = null
    var autoCloser: Closeable? = null
    /**
     * LinkedHashMap keeps observers in the order they were added.
     */
    val observerMap = LinkedHashMap<Any, ObserverWrapper>()

    fun ensureInitialization(): Boolean {
        if (cleanupStatement == null) cleanupStatement =
            database.openHelper.writableDatabase.compileStatement("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1")
        return true
    }

    class Database(val openHelper: SupportSQLiteOpenHelper) {
        val readWriteLock = ReentrantReadWriteLock()

        /**
         * Queries always go to the writable database, with the signal passed through unchanged.
         */
        fun query(query: SupportSQLiteQuery, signal: CancellationSignal?): Cursor = openHelper.writableDatabase.query(query, signal)
    }

    fun interface ObserverWrapper {
        fun notifyByTableInvalidStatus(tableIds: Set<Int>)
    }
}
