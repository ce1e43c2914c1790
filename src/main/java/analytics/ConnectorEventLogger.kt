/*
 * A single-method contract for recording named events with a Bundle of parameters.
 */
package analytics

import android.os.Bundle

// Logs an analytics event under an origin.
interface ConnectorEventLogger {
    fun logEvent(origin: String, name: String, params: Bundle)
}
