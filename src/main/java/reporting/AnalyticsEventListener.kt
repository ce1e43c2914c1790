/*
 * Declares one callback that receives each analytics event as a Bundle.
 */
package reporting

import android.os.Bundle

// Receives analytics events.
interface AnalyticsEventListener {
    fun onEvent(bundle: Bundle)
}
