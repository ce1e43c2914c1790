/*
 * Feeds short strings to the C40 and ASCII encoders and compares the codeword values each one
 * appends to its EncodingState.
 */
package com.welvavik.pressure.tracker.bp

import app.barcode.EncodingState
import app.misc.AppUtils
import app.misc.C40Encoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EncodersTest {
    private fun codes(state: EncodingState) = state.codewords.map { it.code }

    @Test
    fun c40PacksTripletsAndUnlatches() {
        val state = EncodingState("AIMAIMAIM")
        C40Encoder().encode(state)
        // Nine characters give six values before 254, and nextMode is back to 0 once encode
        // returns.
        assertEquals(listOf(91, 11, 91, 11, 91, 11, 254), codes(state))
        assertEquals(0, state.nextMode)
    }

    @Test
    fun asciiPacksDigitPairsAndShiftsExtended() {
        val state = EncodingState("47A\u00e9")
        val ascii = AppUtils()
        // Each call consumes part of the input, so the loop runs until hasMoreCharacters is false;
        // four characters yield four values here.
        while (state.hasMoreCharacters()) ascii.encode(state)
        assertEquals(listOf(177, 66, 235, 106), codes(state))
    }
}
