// Shared helpers: the application context, view lookup, the app's preference store and Room cursor reads.
package util

import android.content.Context
import android.database.Cursor
import android.view.View
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteQuery
import com.blankj.utilcode.util.Utils
import prefs.AppPrefs

object AppHelpers {
    @JvmStatic fun appContext(): Context = Utils.getApp()
    /**
     * The cast is unchecked under erasure, so a wrong T fails where the caller uses the result,
     * not here.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <T : View?> findView(view: View, id: Int): T? = view.findViewById<View>(id) as T?
    @JvmStatic fun putString(key: String, value: String?) = AppPrefs.getInstance("").preferences.edit().putString(key, value).apply()
    /**
     * false asks Room not to copy the rows into memory first, and the null signal leaves the query
     * uncancellable.
     */
    @JvmStatic fun query(db: RoomDatabase, query: SupportSQLiteQuery): Cursor = androidx.room.util.query(db, query, false, null)
    /**
     * A missing column throws instead of giving -1.
     */
    @JvmStatic fun columnIndex(cursor: Cursor, name: String) = getColumnIndexOrThrow(cursor, name)
}
