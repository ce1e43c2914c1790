/*
 * Callback receiving a numeric method id and an optional flags string.
 */
package app.tracing

interface TraceListener {
    fun onEntry(methodId: Long, methodFlags: String?)
}
