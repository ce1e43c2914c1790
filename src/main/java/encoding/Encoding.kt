/*
 * JsonEncoderContext walks a value recursively. Booleans, numbers, text, maps, iterables and
 * arrays are written directly. Any other value is looked up by its exact runtime class, first in
 * the value encoders and then in the object encoders, and the fallback is tried last.
 * EncoderRegistry holds the same four settings that the context takes in its constructor.
 */
package encoding

import android.util.JsonWriter
import java.io.IOException
import java.io.Writer

// Encoders by class: object encoders give an object's fields, value encoders its JSON string.
class EncoderRegistry(
    @JvmField val objectEncoders: Map<Class<*>, (Any) -> Map<String, Any?>>,
    @JvmField val valueEncoders: Map<Class<*>, (Any) -> String>,
    @JvmField val fallbackEncoder: ((Any) -> Map<String, Any?>)?,
    @JvmField val ignoreNullValues: Boolean
)

// Writes values as JSON through the registry's encoders.
class JsonEncoderContext(
    out: Writer,
    private val objectEncoders: Map<Class<*>, (Any) -> Map<String, Any?>>,
    private val valueEncoders: Map<Class<*>, (Any) -> String>,
    private val fallbackEncoder: ((Any) -> Map<String, Any?>)?,
    private val ignoreNullValues: Boolean
) {
    @JvmField
    val jsonWriter = JsonWriter(out)

    /**
     * Returns this, so calls can be chained.
     */
    @Throws(IOException::class)
    fun add(value: Any?): JsonEncoderContext {
        when (value) {
            null -> jsonWriter.nullValue()
            is Boolean -> jsonWriter.value(value)
            is Number -> jsonWriter.value(value)
            is CharSequence, is Char -> jsonWriter.value(value.toString())
            is Map<*, *> -> {
                jsonWriter.beginObject()
                // Keys are written with toString. With ignoreNullValues, {a=1, b=null} becomes
                // {"a":1}; nulls inside arrays are still written.
                for ((k, v) in value) if (v != null || !ignoreNullValues) { jsonWriter.name(k.toString()); add(v) }
                jsonWriter.endObject()
            }
            is Iterable<*> -> { jsonWriter.beginArray(); value.forEach { add(it) }; jsonWriter.endArray() }
            is Array<*> -> add(value.asList())
            else -> {
                // The lookup uses the exact class, so a subclass does not find its parent's
                // encoder. The encoder's string is written as a JSON string, not as raw JSON.
                valueEncoders[value.javaClass]?.let { return add(it(value)) }
                // The object encoder's map goes back through add, so its entries may themselves be
                // maps, lists or encoded objects. With no encoder and no fallback, add throws
                // IOException.
                val encoder = objectEncoders[value.javaClass] ?: fallbackEncoder
                    ?: throw IOException("No encoder for " + value.javaClass)
                add(encoder(value))
            }
        }
        return this
    }

    @Throws(IOException::class)
    fun close() {
        // Flushes JsonWriter and the underlying Writer; neither is closed here.
        jsonWriter.flush()
    }
}
