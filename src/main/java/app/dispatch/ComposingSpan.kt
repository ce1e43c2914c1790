/*
 * An empty open span type, plus a registry object holding one shared lock.
 */
package app.dispatch

open class ComposingSpan

object SpanRegistry {
    @JvmField
    val lock = Any()
}
