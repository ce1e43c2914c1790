/*
 * Provides an Executor that posts each command to a Handler, and a request base holding a lock, a
 * delivered flag and the markers that addMarker appends to.
 */
package network

import android.os.Handler
import java.util.concurrent.Executor

// Runs deliveries on the handler's thread.
class HandlerExecutor(@JvmField val owner: Any?, @JvmField val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        // post queues the command even when called on the handler's own thread, so it never runs
        // inline.
        handler.post(command)
    }
}

// A request whose result is handed back on delivery.
abstract class NetworkRequest<T> {
    @JvmField
    val lock = Any()
    @JvmField
    var responseDelivered = false
    @JvmField
    val markers = ArrayList<String>()

    fun addMarker(tag: String) {
        markers.add(tag)
    }

    abstract fun deliverResponse(response: T?)
    abstract fun deliverError(error: Exception)
}

// A result, or the error that stands in for it.
class RequestResult<T>(@JvmField val result: T?, @JvmField val error: Exception? = null)
