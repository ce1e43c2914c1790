/*
 * Converts message characters into small values with `encodeChar` and packs each group of three
 * into two codewords with `writeTriplet`. `encode` adds one character at a time and refreshes the
 * symbol size after each. At the end of input it gives back trailing characters that cannot be
 * packed into the space left. At group boundaries it asks `lookAheadTest` whether to change mode.
 * `flushRemaining` writes the remaining groups, may add codeword 254, and resets `nextMode` to 0.
 * The companion also holds a reflective view-flag field shared by all instances, a back-stack
 * entry factory and a URL opener.
 */
package app.misc

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import app.barcode.CodewordEncoder
import app.barcode.EncodingState
import app.encoding.HighLevelEncoder
import app.navigation.BackStackEntry
import app.navigation.Destination
import app.navigation.StoreProvider
import app.net.ConnectionHandle
import app.widget.WidgetSupport
import io.reactivex.rxjava3.functions.Function
import java.io.IOException
import java.lang.reflect.Field
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/**
 * Packs characters three at a time into pairs of codewords.
 * Also serves as an identity function and as a helper that sets view flags.
 */
open class C40Encoder(@JvmField var mode: Int) : CodewordEncoder, Function<Any, Any>, WidgetSupport {

    /**
     * Through this constructor mode is 0, so toString falls back to the default.
     */
    constructor() : this(0)

    // Only 4, 6, 8 and 10 are kept; any other value becomes 3
    constructor(mode: Int, ignored: Int) : this(
        if (mode == 4 || mode == 6 || mode == 8 || mode == 10) mode else 3
    )

    override fun encode(context: EncodingState) {
        val buffer = StringBuilder()
        while (context.hasMoreCharacters()) {
            val currentChar = context.currentChar()
            context.position++
            var lastCharSize = encodeChar(currentChar, buffer)
            // Infix shl binds looser than division, so this is two codewords per complete group of
            // three. Seven buffered values give 2 groups and 4 codewords.
            val count = buffer.length / 3 shl 1
            val available = context.codewords.length + count
            context.updateSymbolInfo(available)
            // encodeSize is the data capacity still free after the codewords already written plus
            // those the complete groups will take.
            val encodeSize = context.symbolInfo.dataCapacity - available

            if (!context.hasMoreCharacters()) {
                val tmpBuffer = StringBuilder()
                // At the end of input, a remainder of two values is kept only when exactly two
                // codewords are free. A remainder of one is kept only when the last character took
                // at most three values and exactly one codeword is free.
                if ((buffer.length % 3) == 2 && (encodeSize < 2 || encodeSize > 2)
                    || (buffer.length % 3) == 1 && (lastCharSize <= 3 && encodeSize != 1 || lastCharSize > 3)) {
                    // Give back trailing characters that do not fit
                    do {
                        val textLength = buffer.length
                        // The last character's values are removed and position steps back onto it.
                        // It is then re-encoded into tmpBuffer only to learn the size of the
                        // character before it.
                        buffer.delete(textLength - lastCharSize, textLength)
                        context.position--
                        lastCharSize = encodeChar(context.currentChar(), tmpBuffer)
                        // Clearing symbolInfo makes the next updateSymbolInfo choose the size
                        // again for the shorter buffer.
                        context.symbolInfo = null
                    } while ((buffer.length % 3) == 1 && (lastCharSize <= 3 && encodeSize != 1 || lastCharSize > 3))
                }
                break
            }

            // A mode change is considered only when the buffer holds whole groups, so a group is
            // never split between modes.
            val count2 = buffer.length % 3
            if (count2 != 0) {
                continue
            }
            val position = context.position
            val unitSize = getUnitSize()
            val newMode = HighLevelEncoder.lookAheadTest(context.message, position, unitSize)
            // getUnitSize is passed to the look-ahead as the current mode, so any other answer
            // leaves this encoder.
            if (newMode != getUnitSize()) {
                context.nextMode = newMode
                break
            }
        }

        flushRemaining(context, buffer)
    }

    /**
     * Encode a single character into the StringBuilder.
     * @param c The character to encode
     * @param sb The StringBuilder to append the encoded character(s) to
     * @return The number of characters appended to the StringBuilder
     */
    open fun encodeChar(c: Char, sb: StringBuilder): Int {
        // Each character becomes one value, or a set selector followed by a value. Space gives 3,
        // '0'..'9' give 4..13 and 'A'..'Z' give 14..39. Lowercase letters fall in 96..127 and take
        // two values.
        var cValue = c.code
        when (cValue) {
            ' '.code -> {
                sb.append(3.toChar())
                return 1
            }
            in '0'.code..'9'.code -> {
                sb.append((cValue - 44).toChar())
                return 1
            }
            in 'A'.code..'Z'.code -> {
                sb.append((cValue - 51).toChar())
                return 1
            }
            in 0..31 -> {
                sb.append(0.toChar()) // Shift 1 set
                sb.append(cValue.toChar())
                return 2
            }
            in 33..47 -> {
                sb.append(1.toChar()) // Shift 2 set
                sb.append((cValue - 33).toChar())
                return 2
            }
            in 58..64 -> {
                sb.append(1.toChar()) // Shift 2 set
                sb.append((cValue - 43).toChar())
                return 2
            }
            in 91..95 -> {
                sb.append(1.toChar()) // Shift 2 set
                sb.append((cValue - 69).toChar())
                return 2
            }
            in 96..127 -> {
                sb.append(2.toChar()) // Shift 3 set
                sb.append((cValue - 96).toChar())
                return 2
            }
            else -> {
                if (cValue < 128) {
                    throw IllegalArgumentException("Illegal character: $c")
                }
                // Shift 2, Upper Shift
                sb.append("\u0001\u001E")
                val len = 2
                // For codes of 128 and above, two prefix values are written and then code − 128 is
                // encoded. For example, 233 becomes 105, in the 96..127 set, for a total of 4
                // values.
                return len + encodeChar((cValue - 128).toChar(), sb)
            }
        }
    }

    /**
     * Callers rely on the buffer length modulo 3 and on the free capacity. Only the combinations
     * handled below are accepted.
     */
    open fun flushRemaining(context: EncodingState, buffer: StringBuilder) {
        val count = (buffer.length / 3) shl 1
        val mod = buffer.length % 3
        val available = context.codewords.length + count
        context.updateSymbolInfo(available)
        val remaining = context.symbolInfo.dataCapacity - available

        if (mod == 2) {
            // One zero value pads two leftover values into a full group.
            buffer.append('\u0000')
            // Handle base 40 values
            while (buffer.length >= 3) {
                writeTriplet(context, buffer)
            }

            if (context.hasMoreCharacters()) {
                context.writeCodeword('\u00fe')
            }
        } else if (remaining == 1 && mod == 1) {
            // write remaining as ASCII data
            // Handle base 40 value and one ASCII character
            while (buffer.length >= 3) {
                writeTriplet(context, buffer)
            }

            if (context.hasMoreCharacters()) {
                context.writeCodeword('\u00fe')
            }
            // With one value left and exactly one codeword free, that value is dropped and
            // position steps back. The character is then read again after nextMode is reset to 0.
            context.position--
        } else if (mod == 0) {
            // Handle base 40 values
            while (buffer.length >= 3) {
                writeTriplet(context, buffer)
            }

            // With nothing left over, codeword 254 is still written when space remains or input
            // continues.
            if (remaining > 0 || context.hasMoreCharacters()) {
                context.writeCodeword('\u00fe')
            }
        } else {
            // Should not get here
            throw IllegalStateException("Unexpected case. Please report!")
        }
        // Every successful path returns to mode 0.
        context.nextMode = 0
    }

    open fun getUnitSize(): Int {
        return 1
    }

    open fun setRequired(value: Boolean) { }

    open fun setVisible(visible: Boolean) {
    }

    /**
     * apply returns its argument unchanged.
     */
    final override fun apply(o: Any): Any {
        return o
    }

    open fun setViewFlags(view: View?, flags: Int) {
        // The field lookup runs at most once for all instances because both values live in the
        // companion. A failed lookup is logged once, and later calls do nothing.
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (ignored: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFetched = true
        }

        val field = viewFlagsField
        if (field != null) {
            try {
                val viewFlags = field.getInt(view)
                // viewFlags and 12.inv() clears the bits of mask 12 before the new flags are ORed
                // in, so only those bits are replaced.
                viewFlagsField!!.setInt(view, viewFlags and 12.inv() or flags)
            } catch (ignored: IllegalAccessException) {
            }
        }
    }

    open fun filterInputs(
        filters: Array<InputFilter>?
    ): Array<InputFilter>? {
        return filters
    }

    final override fun toString(): String {
        // Only a mode of 13 gives the special name. The two-argument constructor can never produce
        // 13.
        return when (mode) {
            13 -> "IdentityFunction"
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var viewFlagsFetched: Boolean = false
        @JvmField
        var viewFlagsField: Field? = null

        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: Destination,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModelStoreProvider: StoreProvider?
        ): BackStackEntry {
            // Each call gets a fresh random UUID id, so two entries for the same destination
            // remain distinct.
            return BackStackEntry(
                context, destination, arguments, hostLifecycleState, viewModelStoreProvider,
                UUID.randomUUID().toString(), null
            )
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openUrlConnection(url: String?): ConnectionHandle {
            // The cast throws ClassCastException for URLs whose connection is not an
            // HttpURLConnection. connect() opens the connection at once, so failures surface here
            // as IOException.
            val connection = URL(url).openConnection() as HttpURLConnection

            connection.requestMethod = "GET"
            connection.connect()

            return ConnectionHandle(connection)
        }

        @JvmStatic
        fun writeTriplet(context: EncodingState, buffer: StringBuilder) {
            val first = buffer[0]
            val second = buffer[1]
            val third = buffer[2]
            val aChar = first.code
            val bChar = second.code
            val cChar = third.code
            // Three values a, b, c become 1600a + 40b + c + 1 and are split into a high and low
            // byte. The values 14, 15, 16 give 23017, written as 89 and 233. The call needs at
            // least three buffered values and removes exactly three.
            val packed = 1600 * aChar + 40 * bChar + cChar + 1
            val highByte= (packed / 256).toChar()
            val lowByte= (packed % 256).toChar()
            val chars = charArrayOf(highByte, lowByte)
            val codewordPair = chars.concatToString()
            context.codewords.append(codewordPair)

            buffer.delete(0, 3)
        }
    }

}
