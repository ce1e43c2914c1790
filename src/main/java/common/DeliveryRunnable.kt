/*
 * Completes one request on whichever thread runs it: delivery first, then the "done" marker, then
 * the optional follow-up.
 */
package common

import network.NetworkRequest
import network.RequestResult

// Hands a result or error to its request, then runs the follow-up task.
class DeliveryRunnable(
    @JvmField val request: NetworkRequest<*>, @JvmField val response: RequestResult<*>, @JvmField val runnable: Runnable?
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val error = response.error
        // A null error selects the success path, so a null result is still delivered as a
        // response. The cast lets the star-projected request accept it.
        if (error == null) (request as NetworkRequest<Any?>).deliverResponse(response.result) else request.deliverError(error)
        request.addMarker("done")
        runnable?.run()
    }
}
