/*
 * Contract for one step that works on a shared EncodingState during an encoding run.
 */
package app.barcode

interface CodewordEncoder {
    fun encode(context: EncodingState)
}
