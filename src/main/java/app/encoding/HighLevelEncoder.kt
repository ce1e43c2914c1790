/*
 * isDigit and isExtendedAscii classify characters for the per-character cost rules that
 * lookAheadTest sums in fractional codewords.
 */
package app.encoding

import kotlin.math.ceil

// DataMatrix high-level mode choice: 0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base256.
object HighLevelEncoder {
    @JvmStatic
    fun isDigit(c: Char): Boolean = c in '0'..'9'

    @JvmStatic
    fun isExtendedAscii(c: Char): Boolean = c.code in 128..255

    /**
     * One character's cost in a mode that packs three per two codewords: 2/3 inside its basic set,
     * else the shifted cost, plus 4/3 more above 127.
     */
    private fun triplet(c: Char, basic: Boolean, shifted: Float) =
        if (basic) 2f / 3 else if (isExtendedAscii(c)) shifted + 4f / 3 else shifted

    // Adds up each mode's cost in codewords for the text from start and returns the cheapest, preferring the current mode on ties.
    @JvmStatic
    fun lookAheadTest(msg: CharSequence, start: Int, currentMode: Int): Int {
        if (start >= msg.length) return currentMode
        // The current mode starts free and the rest pay a switch: 1 each from ASCII, else 1 back
        // to ASCII and 2 to the others, with Base256 a quarter more.
        val cost = if (currentMode == 0) floatArrayOf(0f, 1f, 1f, 1f, 1f, 1.25f)
        else floatArrayOf(1f, 2f, 2f, 2f, 2f, 2.25f).also { it[currentMode] = 0f }
        for (i in start until msg.length) {
            val c = msg[i]
            val common = c == ' ' || isDigit(c)
            // Two digits share an ASCII codeword, so each adds half; any other character first
            // rounds up, then adds 1, or 2 above 127.
            cost[0] = if (isDigit(c)) cost[0] + 0.5f else ceil(cost[0]) + if (isExtendedAscii(c)) 2 else 1
            cost[1] += triplet(c, common || c in 'A'..'Z', 4f / 3)
            cost[2] += triplet(c, common || c in 'a'..'z', 4f / 3)
            cost[3] += if (common || c in 'A'..'Z' || c == '\r' || c == '*' || c == '>') 2f / 3 else if (isExtendedAscii(c)) 13f / 3 else 10f / 3
            cost[4] += if (c in ' '..'^') 0.75f else if (isExtendedAscii(c)) 4.25f else 3.25f
            cost[5] += 1f
            if (i - start >= 3) {
                val best = cost.indices.minByOrNull { cost[it] }!!
                // From the fourth character on, stops early once one mode undercuts every other by
                // more than a whole codeword.
                if (cost.indices.all { it == best || cost[best] + 1 < cost[it] }) return best
            }
        }
        val rounded = cost.map { ceil(it) }
        val min = rounded.minOrNull()!!
        // Otherwise ASCII wins a tie, then the lowest index.
        return if (rounded[currentMode] == min) currentMode else if (rounded[0] == min) 0 else rounded.indexOf(min)
    }
}
