/*
 * Mutable slot for a WrappedDatabase, null until some caller assigns it.
 */
package app.storage

import app.sqlite.WrappedDatabase

class DatabaseRefHolder {
    @JvmField
    var database: WrappedDatabase? = null
}
