/*
 * Checks that DisplayUtils and TrackByDay agree on blood-pressure levels by label, name and colour
 * for each systolic/diastolic pair, and that day numbers format to day names.
 */
package com.welvavik.pressure.tracker.bp

import app.misc.DisplayUtils
import com.welvavik.pressure.tracker.bp.model.TrackByDay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DisplayUtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun check(level: Int, addRecord: Int, color: Int, vararg values: Pair<Int, Int>) {
        // Each assertion message names the pair as sys/dia, so a failure shows which reading
        // broke.
        for ((sys, dia) in values) {
            val label = DisplayUtils.getScoreLabel(context, sys, dia)
            assertEquals("$sys/$dia", context.getString(level), label)
            // The label is compared with both resources, so the level string and the add-record
            // string must hold the same text.
            assertEquals("$sys/$dia", context.getString(addRecord), label)
            assertEquals("$sys/$dia", label, TrackByDay("20240101", sys, dia).getLevelTrackName(context))
            assertEquals("$sys/$dia", context.getColor(color), DisplayUtils.getScoreColor(context, sys, dia))
        }
    }

    @Test
    fun sixLevelsAtTheirBounds() {
        // 200/50 counts as hypotension, so a diastolic below 60 reads as low whatever the
        // systolic.
        check(R.string.stg_level_hypotension, R.string.too_low, R.color.level_hypotension, 89 to 79, 119 to 59, 200 to 50)
        check(R.string.stg_level_Normal, R.string.ideal, R.color.level_normal, 90 to 60, 119 to 79)
        check(R.string.stg_level_prehypertension, R.string.pre_hight, R.color.level_prehypertension, 120 to 60, 129 to 79)
        // 119/80 and 100/89 reach stage 1 through the diastolic alone.
        check(R.string.stg_level_hypertension_stage1, R.string.low_hight, R.color.level_stage1, 130 to 60, 139 to 89, 119 to 80, 100 to 89)
        // 139/95 lands in stage 2, so whichever reading gives the higher level decides.
        check(R.string.stg_level_hypertension_stage2, R.string.mid_hight, R.color.level_stage2, 140 to 60, 180 to 79, 119 to 90, 100 to 120, 139 to 95, 180 to 85)
        // 100/120 is stage 2 but 119/121 is severe, which puts the diastolic edge between 120 and
        // 121.
        check(R.string.stg_level_hypertension_stage_severe, R.string.hight, R.color.level_severe, 181 to 60, 119 to 121, 200 to 130, 185 to 85)
    }

    @Test
    fun dayNamesFollowCalendarConstants() {
        // Numbers follow Calendar's day constants, 1 for Sunday to 7 for Saturday, joined by a
        // comma and a space.
        assertEquals("Sunday, Monday, Wednesday, Saturday", DisplayUtils.formatDayNames(listOf(1, 2, 4, 7)))
        assertEquals("", DisplayUtils.formatDayNames(emptyList()))
        // 0 lies outside that range and prints as unknow, in its list position.
        assertEquals("Friday, unknow", DisplayUtils.formatDayNames(listOf(6, 0)))
    }
}
