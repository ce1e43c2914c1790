/*
 * Shows the date-and-time bottom sheet in a plain activity, turns its pickers and taps confirm. It
 * then checks that the callback received exactly one timestamp and that the sheet closed.
 */
package com.welvavik.pressure.tracker.bp

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.welvavik.pressure.tracker.bp.ui.dialog.BottomDateAndTimeDialog
import dialogs.DateSelectedCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecordDialogsTest {
    /**
     * Built per test instance, and JUnit makes a fresh instance for each test method, so every
     * test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        .apply { setTheme(R.style.Theme_Base_BloodPressureTracker) }

    @Test
    fun dateSheetReportsThePickedDayAndTimeOnConfirmOnly() {
        val picked = mutableListOf<Long>()
        val dialog = BottomDateAndTimeDialog.newInstance().apply {
            setCallback(object : DateSelectedCallback { override fun dateSelected(time: Long) { picked += time } })
        }
        dialog.show(activity.supportFragmentManager, "date")
        shadowOf(Looper.getMainLooper()).idle()
        val picker = dialog.requireView().findViewById<SingleDateAndTimePicker>(R.id.picker)
        // DAYS - 1 selects the day before today. Hour 9 with amPm 1 (PM) is 21, so the expected
        // value is yesterday at 21:30 with seconds and milliseconds cleared.
        picker.dayPicker.value = SingleDateAndTimePicker.DAYS - 1
        picker.hourPicker.value = 9
        picker.amPmPicker.value = 1
        picker.minutePicker.value = 30
        dialog.requireView().findViewById<android.view.View>(R.id.confirm_card).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val expected = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -1); set(Calendar.HOUR_OF_DAY, 21); set(Calendar.MINUTE, 30)
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }
        // A one-element list shows that turning the pickers reported nothing and only the confirm
        // tap did.
        assertEquals(listOf(expected.timeInMillis), picked)
        assertFalse(dialog.isAdded)
    }
}
