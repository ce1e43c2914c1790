/*
 * Maps a blood pressure pair to a colour and a text label using the same ordered bounds. It also
 * builds single-segment paths, checks navigation argument types and turns Calendar day numbers
 * into names. `onResult` logs profile-install result codes by name, with failures at error level.
 * `encode` copies raw characters behind a length field until the look-ahead picks another mode,
 * then writes each byte shifted by an amount derived from its position. The remaining interface
 * methods return fixed values, have empty bodies or throw.
 */
package app.misc

import android.content.Context
import android.graphics.Path
import android.util.Log
import android.util.TypedValue
import app.anim.AnimationFrame
import app.barcode.CodewordEncoder
import app.barcode.EncodingState
import app.encoding.HighLevelEncoder
import app.keyframes.KeyframeSource
import app.navigation.ArgType
import app.navigation.StandardArgType
import app.profile.InstallCallback
import app.tracing.TraceListener
import com.welvavik.pressure.tracker.bp.R
import io.reactivex.rxjava3.functions.Predicate
import java.util.Calendar
import org.xmlpull.v1.XmlPullParserException

open class DisplayUtils : InstallCallback, KeyframeSource, TraceListener, CodewordEncoder, Predicate<Any> {

    companion object {
        @JvmField
        var instance: DisplayUtils? = null

        @JvmStatic
        fun getScoreColor(context: Context, systolic: Int, diastolic: Int): Int {
            // Branches are tested in order and the first match wins, so a low reading in either
            // value outranks any high one, and a high one outranks a milder one. For example, 125
            // and 75 pick the third colour, 185 and 85 the last.
            // getScoreLabel uses the same bounds, and both must change together.
            return context.getColor(
                if (systolic < 90 || diastolic < 60) R.color.level_hypotension
                else if (systolic < 120 && diastolic < 80) R.color.level_normal
                else if (systolic in 120..129 && diastolic < 80) R.color.level_prehypertension
                else if (systolic < 140 && diastolic < 90) R.color.level_stage1
                else if (systolic <= 180 && diastolic <= 120) R.color.level_stage2
                else R.color.level_severe
            )
        }

        @JvmStatic
        fun getScoreLabel(context: Context, systolic: Int, diastolic: Int): String {
            // These half-open bounds equal the inclusive ones in getScoreColor (x < 181 is
            // x <= 180), keeping label and colour in the same bucket.
            return context.getString(
                if (systolic < 90 || diastolic < 60) R.string.stg_level_hypotension
                else if (systolic < 120 && diastolic < 80) R.string.stg_level_Normal
                else if (120 <= systolic && systolic < 130 && diastolic < 80) R.string.stg_level_prehypertension
                else if (systolic < 140 && diastolic < 90) R.string.stg_level_hypertension_stage1
                else if (systolic < 181 && diastolic < 121) R.string.stg_level_hypertension_stage2
                else R.string.stg_level_hypertension_stage_severe
            )
        }

        @JvmStatic // This tells Kotlin to compile the function directly to a static method in the bytecode.
        fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            // The path holds one open segment from start to end.
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun checkNavArgType(
            value: TypedValue,
            type: ArgType?,
            expectedNavType: StandardArgType,
            typeString: String?,
            foundType: String
        ): ArgType {
            // A missing type takes the expected one. A type that is the very same instance passes,
            // because === compares identity. Anything else throws, for example "Type is int but
            // found string: 5".
            when {
                type == null -> return expectedNavType
                type === expectedNavType -> return type
                else -> {
                    throw XmlPullParserException(
                       buildString {
                           append("Type is ")
                           append(typeString)
                           append(" but found ")
                           append(foundType)
                           append(": ")
                           append(value.data)
                       }
                    )
                }
            }
        }

        @JvmStatic
        fun formatDayNames(days: List<Int>): String {
            // Order and duplicates are kept, an empty list gives "", and any value outside the
            // seven Calendar day constants is written as "unknow".
            return days.map { day ->
                when (day) {
                    Calendar.SUNDAY -> "Sunday"
                    Calendar.MONDAY -> "Monday"
                    Calendar.TUESDAY -> "Tuesday"
                    Calendar.WEDNESDAY -> "Wednesday"
                    Calendar.THURSDAY -> "Thursday"
                    Calendar.FRIDAY -> "Friday"
                    Calendar.SATURDAY -> "Saturday"
                    else -> "unknow"
                }
            }.joinToString(", ")
        }
    }

    override fun onResult(resultCode: Int, data: Any?) {
        // Codes 9 and any unknown code produce an empty message.
        val logMessage: String = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // Codes 6, 7 and 8 are logged at error level, so data must then be null or a Throwable, or
        // the cast throws ClassCastException.
        if (resultCode == 6 ||
            resultCode == 7 ||
            resultCode == 8) {
            Log.e("ProfileInstaller", logMessage, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", logMessage)
        }
    }

    open fun setEnabled(enabled: Boolean) {
    }

    open fun setVerbose(verbose: Boolean) {
    }

    open fun shouldSkipInstall() : Boolean {
        return false
    }

    override fun reset() {
    }

    override fun canApply(now: Float): Boolean {
        return false
    }

    override fun getTag(): String? {
        return null
    }

    override fun onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun encode(context: EncodingState) {
        val buffer = StringBuilder()
        buffer.append('\u0000') // Placeholder for the length field
        // position moves before the look-ahead, so each test looks at the next character with 5 as
        // the current mode.
        while (context.hasMoreCharacters()) {
            buffer.append(context.currentChar()) // Append raw data
            context.position++
            // Stop when the look-ahead picks another mode
            val newMode = HighLevelEncoder.lookAheadTest(context.message, context.position, 5)
            if (newMode != 5) {
                context.nextMode = newMode // Switch algorithm if needed
                break
            }
        }
        val dataCount = buffer.length - 1 // Calculate data size (excluding length field)
        val codewords = context.codewords
        val available = codewords.length + dataCount + 1 // Codewords needed including the length field
        context.updateSymbolInfo(available)
        val remainingCapacity = context.symbolInfo.dataCapacity - available
        // The length field is filled only when input continues or capacity remains. Otherwise the
        // placeholder stays 0.
        if (context.hasMoreCharacters() || remainingCapacity > 0) {
            // Set the message length field based on data size
            if (dataCount <= 249) {
                buffer.setCharAt(0, dataCount.toChar())
            } else if (dataCount in 250..1555) {
                // Lengths of 250 and over use two bytes. For 300, the first is 300/250 + 249 = 250
                // and the second is 300 % 250 = 50.
                buffer.setCharAt(0, (dataCount / 250 + 249).toChar())
                buffer.insert(1, (dataCount % 250).toChar())
            } else {
                throw IllegalStateException("Message length not in valid ranges: $dataCount")
            }
        }
        // Encode data with adjustments
        for (i in 0 until buffer.length) {
            // codewords.length is read on each pass, so the added amount depends on how many
            // codewords exist when that one is written. With length 9, (149·10) % 255 + 1 = 216,
            // and a byte of 50 gives 266, written as 10.
            var c = buffer[i].code + ((149 * (codewords.length + 1)) % 255) + 1
            if (c <= 255) {
                context.writeCodeword(c.toChar())
            } else {
                context.writeCodeword((c - 256).toChar())
            }
        }
    }

    /**
     * These overrides return fixed values: isEmpty is always true and test always false.
     */
    override fun isEmpty() : Boolean {
        return true
    }

    override fun test(o: Any): Boolean {
        return false
    }

    /**
     * trySetValue and getAnimation always throw, so callers must not rely on them for this class.
     */
    override fun trySetValue(value: Float) : Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun getAnimation() : AnimationFrame {
        throw IllegalStateException("not implemented")
    }

    override fun getMinValue() : Float {
        return 0f
    }

    override fun getScale() : Float {
        return 1.0f
    }

    override fun onEntry(
            methodId: Long,
            methodFlags: String?
        ) {

        }

    open fun onStart() {

    }

}
