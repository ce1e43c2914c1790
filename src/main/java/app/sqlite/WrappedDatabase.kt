/*
 * Holds one SQLiteDatabase, exposed to Java callers as a plain field.
 */
package app.sqlite

import android.database.sqlite.SQLiteDatabase

class WrappedDatabase(@JvmField val delegate: SQLiteDatabase)
