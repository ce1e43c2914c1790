/*
 * Ties a cursor's lifetime to one function call, so a function that throws still releases the
 * cursor before the exception propagates.
 */
package persistence;

import android.database.Cursor;

public class SqliteStore {
    /** Runs the function on the cursor and always closes it. */
    public static Object withCursor(Cursor cursor, DatabaseFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
