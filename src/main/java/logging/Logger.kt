/*
 * Writes an error and its throwable to Android's log at error level.
 */
package logging

import android.util.Log

object Logger {
    fun logError(tag: String, message: String, error: Throwable) = Log.e(tag, message, error)
}
