/*
 * Groups unrelated helpers with one codeword-encoding step. The companion covers view lookup, the
 * application context and the leaf of a destination graph. It also reuses a cached database
 * wrapper and deletes text around the cursor, widened to whole code points and to any
 * ComposingSpan. `encode` reads the message from `EncodingState.position` and either packs two
 * digits into one codeword, writes a mode-switch codeword and sets `nextMode`, or writes one
 * character as one or two codewords. `accept` hands the received Throwable to RxJavaPlugins, and
 * the remaining callbacks have empty bodies.
 */
package app.misc

import android.database.sqlite.SQLiteDatabase
import android.text.Editable
import android.content.Context
import android.text.Selection
import android.view.View
import android.view.inputmethod.InputConnection
import app.barcode.CodewordEncoder
import app.barcode.EncodingState
import app.dispatch.ComposingSpan
import app.dispatch.SpanRegistry
import app.encoding.HighLevelEncoder
import app.events.EventCallback
import app.navigation.Destination
import app.navigation.DestinationGraph
import app.navigation.DestinationSteps
import app.profile.InstallCallback
import app.sqlite.WrappedDatabase
import app.storage.DatabaseRefHolder
import io.reactivex.rxjava3.functions.Consumer
import androidx.viewbinding.ViewBindings
import com.blankj.utilcode.util.Utils
import io.reactivex.rxjava3.plugins.RxJavaPlugins

open class AppUtils : InstallCallback, CodewordEncoder, Consumer<Any>, EventCallback {

    companion object {
        @JvmStatic
        fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

        @JvmStatic
        fun getAppContext(): Context = Utils.getApp()

        /**
         * Follows the start destinations from this graph and returns the last one reached.
         */
        @JvmStatic
        fun DestinationGraph.findLeafDestination(): Destination {
            // generateSequence stops at the first null returned by DestinationSteps.next. If
            // findNode returns null, the sequence is empty and last() throws
            // NoSuchElementException.
            return generateSequence(
                findNode(startDestinationId, true),
                DestinationSteps.next
            ).last()
        }

        @JvmStatic
        fun getOrCreateCache(refHolder: DatabaseRefHolder, sqLiteDatabase: SQLiteDatabase): WrappedDatabase {
            // The stored wrapper is reused only while its delegate equals the given database. A
            // missing wrapper, or one around another database, is replaced and written back to the
            // holder, so later calls with the same database get the same object.
            var cache: WrappedDatabase? = refHolder.database as WrappedDatabase?
            if (cache == null || cache.delegate != sqLiteDatabase) {
                cache = WrappedDatabase(sqLiteDatabase)
                refHolder.database = cache
            }
            return cache
        }

        /**
         * Deletes text around a collapsed selection, widened to cover every ComposingSpan it touches.
         */
        @JvmStatic
        fun deleteSurroundingTextCodePointAware(
            connection: InputConnection?,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            codePointAware: Boolean
        ): Boolean {
            val lock = SpanRegistry.lock
            // Null arguments or a negative length return false before the selection is read, so
            // nothing is deleted.
            if (editable == null || connection == null || beforeLength < 0 || afterLength < 0) {
                return false
            }

            var start: Int = Selection.getSelectionStart(editable)
            var end: Int = Selection.getSelectionEnd(editable)
            // Only a collapsed selection is handled
            if (start == -1 || end == -1 || start != end) {
                return false
            }
            if (!codePointAware) {
                // Plain mode counts UTF-16 units and clamps to the text. For example, a cursor at
                // 5 with beforeLength 10 and afterLength 2 in a 6-character text gives the range 0
                // to 6.
                start = Math.max(start - beforeLength, 0)
                end = Math.min(end + afterLength, editable.length)
            } else {
                // Step back over whole code points; -1 marks a broken surrogate pair
                var remainingBefore = Math.max(beforeLength, 0)
                var newStart = -1
                if (start >= 0 && editable.length >= start && remainingBefore >= 0) {
                    var waitingHighSurrogate = false
                    // Each non-surrogate char costs one unit of remainingBefore, and a low
                    // surrogate costs one only together with the high surrogate before it. For
                    // "a😀b" with the cursor at 3 and beforeLength 1, the walk sees the low
                    // surrogate at 2 and the high one at 1, so newStart becomes 1.
                    while (true) {
                        if (remainingBefore == 0) {
                            newStart = start
                            break
                        }
                        start--
                        if (start < 0) {
                            // Running past the text start keeps what was counted and clamps to 0,
                            // unless the walk stopped between the halves of a pair.
                            newStart = if (waitingHighSurrogate) -1 else 0
                            break
                        }
                        val ch = editable[start]
                        if (waitingHighSurrogate) {
                            if (!Character.isHighSurrogate(ch)) {
                                break
                            }
                            waitingHighSurrogate = false
                            remainingBefore--
                        } else if (!Character.isSurrogate(ch)) {
                            remainingBefore--
                        } else if (Character.isHighSurrogate(ch)) {
                            // A high surrogate met without its low half leaves newStart at -1.
                            break
                        } else {
                            waitingHighSurrogate = true
                        }
                    }
                }
                start = newStart

                // Step forward over whole code points; -1 marks a broken surrogate pair
                var remainingAfter = Math.max(afterLength, 0)
                val textLength = editable.length
                var newEnd = -1
                if (end >= 0 && textLength >= end && remainingAfter >= 0) {
                    var waitingLowSurrogate = false
                    // A high surrogate is stepped over at once and must be followed by a low one
                    // before it counts as one unit of remainingAfter. A lone low surrogate stops
                    // the walk with newEnd still -1.
                    while (true) {
                        if (remainingAfter == 0) {
                            newEnd = end
                            break
                        }
                        if (end >= textLength) {
                            // The text end clamps the range to textLength, unless it cuts a pair
                            // in half.
                            if (!waitingLowSurrogate) {
                                newEnd = textLength
                            }
                            break
                        }
                        val ch = editable[end]
                        if (waitingLowSurrogate) {
                            if (!Character.isLowSurrogate(ch)) {
                                break
                            }
                            waitingLowSurrogate = false
                            remainingAfter--
                            end++
                        } else if (!Character.isSurrogate(ch)) {
                            remainingAfter--
                            end++
                        } else if (Character.isLowSurrogate(ch)) {
                            break
                        } else {
                            end++
                            waitingLowSurrogate = true
                        }
                    }
                }
                end = newEnd

                // Either walk ending inside a broken pair makes the whole call fail without
                // deleting.
                if (start == -1 || end == -1) {
                    return false
                }
            }
            // The range is widened to the union of itself and every overlapping ComposingSpan,
            // then clamped back to the text bounds.
            val spans =
                editable.getSpans(start, end, ComposingSpan::class.java)
            // Deletion happens only when at least one ComposingSpan overlaps the range. Otherwise
            // the call returns false and leaves the text as it was.
            if (spans != null && spans.isNotEmpty()) {
                for (span in spans) {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    start = Math.min(spanStart, start)
                    end = Math.max(spanEnd, end)
                }
                start = Math.max(start, 0)
                end = Math.min(end, editable.length)
                // The delete is wrapped in a batch edit on the connection.
                connection.beginBatchEdit()
                editable.delete(start, end)
                connection.endBatchEdit()

                return true
            }
            return false
        }
    }

    /**
     * Each call consumes at most two characters, or none when it only switches mode, so the caller
     * must keep calling while input remains.
     */
    override fun encode(context: EncodingState) {
        val msg: String = context.message
        val len = msg.length
        var i: Int = context.position

        if (i < len) {
            var numericCount = 0

            var c = msg[i]
            // This loop only counts the run of digits starting at position; i is not written back
            // to the state.
            while (HighLevelEncoder.isDigit(c) && i < len) {
                ++numericCount
                if (++i < len) {
                    c = msg[i]
                }
            }

            // Two digits become one codeword: "47" gives 7 + 4·10 + 130 = 177, and position moves
            // on by 2.
            if (numericCount >= 2) {
                val first = msg[context.position].code
                val second = msg[context.position + 1].code
                if (!HighLevelEncoder.isDigit(first.toChar()) || !HighLevelEncoder.isDigit(second.toChar())) {
                    throw IllegalArgumentException("not digits: " + first.toChar() + second.toChar())
                }
                // Two digits are packed into one codeword
                context.writeCodeword(((second - '0'.code) + (first - '0'.code) * 10 + 130).toChar())
                context.position += 2
                return
            }
        }

        var c = context.currentChar().code
        // The look-ahead runs with 0 as the current mode. Any other result writes that mode's
        // fixed codeword and sets nextMode without moving position.
        val newMode = HighLevelEncoder.lookAheadTest(msg, context.position, 0)
        if (newMode != 0) {
            when (newMode) {
                1 -> {
                    context.writeCodeword('\u00e6')
                    context.nextMode = 1
                    return
                }

                2 -> {
                    context.writeCodeword('\u00ef')
                    context.nextMode = 2
                    return
                }

                3 -> {
                    context.writeCodeword('\u00ee')
                    context.nextMode = 3
                    return
                }

                4 -> {
                    context.writeCodeword('\u00f0')
                    context.nextMode = 4
                    return
                }

                5 -> {
                    context.writeCodeword('\u00e7')
                    context.nextMode = 5
                    return
                }

                else -> throw IllegalStateException("Illegal mode: $newMode")
            }
        }

        // A character for which isExtendedAscii holds costs two codewords, 235 and then c − 127.
        // For example, 200 gives 235 and 73.
        if (HighLevelEncoder.isExtendedAscii(c.toChar())) {
            context.writeCodeword(235.toChar())
            c -= (128 - 1)
        } else {
            // Any other character is written as its code plus one, so 'A' (65) becomes 66.
            c = c + 1
        }
        context.writeCodeword(c.toChar())
        context.position += 1
    }

    open fun onFinish() {

    }

    override fun onResult(code: Int, data: Any?) {

    }

    override fun onDiagnostic() {

    }

    /**
     * The cast throws ClassCastException for any value that is not a Throwable.
     */
    override fun accept(o: Any) {
        RxJavaPlugins.onError(o as Throwable)
    }

}
