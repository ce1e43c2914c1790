/*
 * Drives the record screens through their views under Robolectric. Records are entered with the
 * add screen's pickers, date sheet and note sheet, then read back in the home fragment's histories
 * list and tracker, whose figures and day, week and month charts are checked. Storage finishes in
 * the background, so checks poll with waitFor while idling the main looper. addThree is the shared
 * setup.
 */
package com.welvavik.pressure.tracker.bp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.welvavik.pressure.tracker.bp.data.room.AppDatabase
import com.welvavik.pressure.tracker.bp.model.MyRecord
import com.welvavik.pressure.tracker.bp.ui.activity.AddRecordActivity
import com.welvavik.pressure.tracker.bp.ui.dialog.BottomAddNoteDialog
import com.welvavik.pressure.tracker.bp.ui.dialog.BottomDateAndTimeDialog
import com.welvavik.pressure.tracker.bp.ui.dialog.BottomDeleteNoteDialog
import com.welvavik.pressure.tracker.bp.ui.dialog.BottomNoteDialog
import com.welvavik.pressure.tracker.bp.ui.fragment.home.HistoriesFragment
import com.welvavik.pressure.tracker.bp.ui.fragment.home.HomeFragment
import com.welvavik.pressure.tracker.bp.ui.fragment.home.TrackerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONArray
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.Utils
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import prefs.AppPrefs
import java.time.Duration
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    /**
     * Nulling AppDatabase.INSTANCE makes the next getDatabase call build the database for this
     * test's application instead of reusing one tied to an earlier test. Utils.init binds the
     * helper library to the same application.
     */
    @Before fun freshDatabase() { AppDatabase.INSTANCE = null; Utils.init(RuntimeEnvironment.getApplication()) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Runs up to 500 rounds of idling the main looper with a 10 ms sleep, so background results
     * get roughly five seconds before the named condition fails with a timeout.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(500) { idle(); if (done()) return; Thread.sleep(10) }
        throw AssertionError("timed out: $what")
    }
    /**
     * Measuring and laying out at 1080 by 4000 makes the RecyclerView bind its rows. Without a
     * layout pass there is no view holder and the !! throws.
     */
    private fun RecyclerView.row(i: Int): View { measure(0, 0); layout(0, 0, 1080, 4000); return findViewHolderForAdapterPosition(i)!!.itemView }

    private fun open(id: Long = -1) = Robolectric.buildActivity(AddRecordActivity::class.java,
        Intent().putExtra("RECORD_ID", id)).setup().get()

    // Fills the screen as a user would: pickers, the date sheet (days ago, at an hour) and a note by position.
    private fun add(sys: Int, dia: Int, pulse: Int, daysAgo: Int, hour: Int, note: Int? = null): AddRecordActivity {
        val a = open()
        a.binding.systolicPicker.value = sys; a.binding.diastolicPicker.value = dia; a.binding.pulsePicker.value = pulse
        a.binding.layoutRecordDate.performClick(); idle()
        val sheet = a.supportFragmentManager.findFragmentByTag("dateDialog") as BottomDateAndTimeDialog
        sheet.requireView().findViewById<SingleDateAndTimePicker>(R.id.picker).apply {
            // DAYS - daysAgo picks that many days before today, so 0 is today. amPm 0 keeps the
            // hour in the morning and minute 0 puts the record on the hour; for example, daysAgo
            // 40 with hour 8 gives 08:00 forty days back.
            dayPicker.value = SingleDateAndTimePicker.DAYS - daysAgo; hourPicker.value = hour; amPmPicker.value = 0; minutePicker.value = 0
        }
        sheet.requireView().findViewById<View>(R.id.confirm_card).performClick(); idle()
        if (note != null) {
            a.binding.btnRecordNote.performClick(); idle()
            val notes = a.supportFragmentManager.findFragmentByTag("noteDialog") as BottomNoteDialog
            // The note at position note is chosen by tapping its title. The histories test expects
            // position 2 to read "Slept well" and position 4 "Medicine".
            notes.requireView().findViewById<RecyclerView>(R.id.rv_note).row(note).findViewById<View>(R.id.tv_title_note).performClick()
            notes.requireView().findViewById<View>(R.id.btn_save).performClick(); idle()
        }
        a.binding.btnRecordSave.performClick()
        return a
    }

    private fun home(): BaseActivity {
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment.newInstance()).commitNow()
        idle()
        return host
    }
    /**
     * The home fragment is the host's first fragment. The last fragment in its child manager is
     * the sub-screen now shown, which is the tracker right after home().
     */
    private fun BaseActivity.child() = supportFragmentManager.fragments[0].childFragmentManager.fragments.last()
    private fun BaseActivity.tracker() = child() as TrackerFragment
    private fun BaseActivity.histories(count: Int): List<MyRecord> {
        supportFragmentManager.fragments[0].view!!.findViewById<View>(R.id.cv_histories).performClick(); idle()
        val h = child() as HistoriesFragment
        waitFor("$count records listed") { h.historyAdapter.itemCount == count }
        return h.historyAdapter.currentList
    }

    /**
     * Before anything is saved, 90/100 (a systolic below the diastolic) must be refused with the
     * error_nhap_bp toast and leave the screen open. 185/85 is then only classified, giving the
     * hight_des level text. The three saved records are 150/95/80 forty days ago at 08:00 with
     * note 2, 118/76/70 today at 07:00, and 125/78/65 today at 08:00 with note 4.
     */
    private fun addThree() {
        val refused = open()
        refused.binding.systolicPicker.value = 90; refused.binding.diastolicPicker.value = 100
        refused.binding.btnRecordSave.performClick()
        assertEquals(refused.getString(R.string.error_nhap_bp), ShadowToast.getTextOfLatestToast())
        assertFalse(refused.isFinishing)
        refused.binding.systolicPicker.value = 185; refused.binding.diastolicPicker.value = 85; refused.updateBloodPressureStatus()
        assertEquals(refused.getString(R.string.hight_des), refused.binding.tvRecordLevel.text.toString())
        val first = add(150, 95, 80, 40, 8, note = 2)
        assertEquals(Activity.RESULT_OK, shadowOf(first).resultCode)
        assertTrue(first.isFinishing)
        add(118, 76, 70, 0, 7)
        add(125, 78, 65, 0, 8, note = 4)
    }

    @Test
    fun threeRecordsAddedThroughTheScreenShowInHistoriesWithLevelsAndNotes() {
        addThree()
        val host = home()
        val records = host.histories(3)
        val rv = host.child().view!!.findViewById<RecyclerView>(R.id.rv_histories)
        val rows = (0 until 3).map { i -> rv.row(i) }
        // Each row becomes the texts of four fixed view ids in that order, so the expected lists
        // below follow the same order. contains is used because the row order is not asserted.
        val texts = rows.map { r -> listOf(0x7f0902dd, 0x7f0902df, 0x7f0902e9, 0x7f0902db).map { r.findViewById<TextView>(it).text.toString() } }
        assertTrue(texts.contains(listOf("150/95", "80", host.getString(R.string.stg_level_hypertension_stage2), "|  Slept well")))
        assertTrue(texts.contains(listOf("118/76", "70", host.getString(R.string.stg_level_Normal), "")))
        assertTrue(texts.contains(listOf("125/78", "65", host.getString(R.string.stg_level_prehypertension), "|  Medicine")))
        rows[0].performClick()
        val started = shadowOf(host).nextStartedActivity
        // The real check is that first finds a listed record with the started activity's
        // RECORD_ID; it throws when none matches.
        assertEquals(records.first { it.id == started.getLongExtra("RECORD_ID", -1) }.id, started.getLongExtra("RECORD_ID", -1))
    }

    @Test
    fun trackerCyclesThroughFiguresAndDrawsDayWeekAndMonthCharts() {
        addThree()
        val host = home()
        val tracker = host.tracker()
        fun shown() = listOf(tracker.binding.tvSystolic, tracker.binding.tvDiastolic, tracker.binding.tvPulse).map { it.text.toString() } + tracker.binding.tvRecordType.text.toString()
        waitFor("latest shown") { shown()[0] != "-" }
        assertEquals(listOf("125", "78", "65", "LATEST"), shown())
        // Next moves from latest to lowest, highest and then average. The average 131/83/71 comes
        // from (150+118+125)/3, (95+76+78)/3 and (80+70+65)/3 = 71.67, so it is cut to a whole
        // number rather than rounded.
        tracker.binding.btnNext.performClick()
        assertEquals(listOf("118", "76", "70", "LOWEST_RECORD"), shown())
        tracker.binding.btnNext.performClick()
        assertEquals(listOf("150", "95", "80", "HIGHEST_RECORD"), shown())
        tracker.binding.btnNext.performClick()
        assertEquals(listOf("131", "83", "71", "AVERAGE_RECORD"), shown())
        // Three taps back return to the latest figure, and the fourth shows the 4-hour average.
        tracker.binding.btnPrevious.performClick(); tracker.binding.btnPrevious.performClick(); tracker.binding.btnPrevious.performClick()
        tracker.binding.btnPrevious.performClick()
        assertEquals("DISPLAY_4H_AVERAGE", shown()[3])

        fun model(): AAChartModel = tracker.binding.bpChartView.aaChartModel!!
        fun columns() = (model().series!![0] as com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement).data!!.size
        // The record from forty days ago and the two from today fall in different weeks and
        // different months. Both lists therefore settle at two entries, one chart column each,
        // while the day tab draws three columns.
        waitFor("week and month") { tracker.listWeekRecord.size == 2 && tracker.listMonthRecord.size == 2 }
        tracker.binding.tabLayout.getTabAt(1)!!.select()
        assertEquals(2, columns())
        assertEquals(listOf("#FF942D", "#FF5B1C"), model().colorsTheme!!.toList())
        tracker.binding.tabLayout.getTabAt(2)!!.select()
        assertEquals(2, columns())
        tracker.binding.tabLayout.getTabAt(0)!!.select()
        assertEquals(3, columns())
        assertEquals("columnrange", model().chartType!!.value)

        // 300 ms of looper time lets the delayed tutorial overlay appear, found by its tag with
        // the hand inside. One touch removes it, and a new home screen does not show it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val root = host.window.decorView as ViewGroup
        assertTrue(root.findViewWithTag<View>("ShowCaseViewTag").findViewById<View>(R.id.iv_tutorial_hand) != null)
        root.findViewWithTag<View>("ShowCaseViewTag").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(null, root.findViewWithTag<View>("ShowCaseViewTag"))
        val again = home()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(null, (again.window.decorView as ViewGroup).findViewWithTag<View>("ShowCaseViewTag"))

        // en-US weeks start on Sunday: Sat Dec 5 stands alone, Sun Dec 6 to Sat Dec 12 make one column.
        val dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).recordDao()
        // Each record has diastolic sys - 40 and pulse 70. The second week averages 130, 140 and
        // 150 to 140, and 90, 100 and 110 to 100, while the first week holds only 120/80.
        val december = listOf(5 to 120, 6 to 130, 7 to 140, 12 to 150).map { (day, sys) ->
            MyRecord(sys, sys - 40, 70, GregorianCalendar(2026, Calendar.DECEMBER, day, 12, 0).timeInMillis) }
        // Runs off the main thread and is joined, so the next home screen loads only these four
        // rows.
        thread { AppDatabase.INSTANCE!!.clearAllTables(); december.forEach { dao.insert(it) } }.join()
        val weeks = home().tracker()
        waitFor("two weeks") { weeks.listWeekRecord.size == 2 }
        weeks.binding.tabLayout.getTabAt(1)!!.select()
        val weekModel = weeks.binding.bpChartView.aaChartModel!!
        assertEquals(listOf("Week of Nov 29, 2026", "Week of Dec 06, 2026"), weekModel.categories!!.toList())
        assertEquals(listOf(listOf(120, 80), listOf(140, 100)),
            (weekModel.series!![0] as com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement).data!!.map { (it as Array<*>).toList() })
    }

    @Test
    fun editingOneRecordAndDeletingAnotherShowInHistoriesAndTracker() {
        val empty = home().tracker()
        // With no records the tracker hides its chart layout.
        waitFor("chart hidden without records") { empty.binding.layoutChart.visibility == View.GONE }
        addThree()
        val records = home().histories(3)
        val edited = open(records.first { it.systolic == 125 }.id)
        assertEquals(edited.getString(R.string.edit_status_bar_tt), edited.binding.tvRecordTitle.text.toString())
        assertEquals(View.VISIBLE, edited.binding.btnRecordDelete.visibility)
        assertEquals(125, edited.binding.systolicPicker.value)
        edited.binding.systolicPicker.value = 135
        edited.binding.btnRecordSave.performClick()
        val deleted = open(records.first { it.systolic == 118 }.id)
        deleted.binding.btnRecordDelete.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm_ok).performClick()
        assertTrue(deleted.isFinishing)

        val host = home()
        host.histories(2)
        // histories(2) waits only for the count, and the edited value may land later. The systolic
        // values are therefore polled until they read 135 and 150.
        waitFor("edit stored") { (host.child() as HistoriesFragment).historyAdapter.currentList.map { it.systolic }.sorted() == listOf(135, 150) }
        host.supportFragmentManager.fragments[0].view!!.findViewById<View>(R.id.cv_tracker).performClick(); idle()
        val tracker = host.tracker()
        waitFor("tracker") { tracker.binding.tvSystolic.text.toString() == "135" }
        // 135 today and 150 forty days back make 135 both the latest and the lowest figure, so
        // Next leaves the systolic at 135.
        tracker.binding.btnNext.performClick()
        assertEquals("135", tracker.binding.tvSystolic.text.toString())
    }

    @Test
    fun notesSheetStartsWithDefaultsAddsAndDeletesOnlyAfterConfirm() {
        // The note sheet starts with six default notes, kept as a JSON array under NOTE_LIST in
        // the shared preferences. stored() counts that array, so each change is checked both in
        // the adapter and in storage.
        val a = open()
        a.binding.btnRecordNote.performClick(); idle()
        val notes = a.supportFragmentManager.findFragmentByTag("noteDialog") as BottomNoteDialog
        fun stored() = JSONArray(AppPrefs.getInstance("").preferences.getString("NOTE_LIST", null)).length()
        assertEquals(6, notes.noteAdapter.currentList.size)
        assertEquals(6, stored())
        notes.requireView().findViewById<View>(R.id.iv_add).performClick(); idle()
        // A tap while the list awaits its layout update is ignored.
        val first = notes.requireView().findViewById<RecyclerView>(R.id.rv_note).row(0)
        notes.noteAdapter.notifyDataSetChanged()
        first.findViewById<View>(R.id.tv_title_note).performClick()
        assertFalse(notes.noteAdapter.currentList[0].isSelected)
        val add = notes.childFragmentManager.findFragmentByTag("addNoteDialog") as BottomAddNoteDialog
        // Surrounding spaces are trimmed, so the new last note is "Salt" and storage grows to
        // seven.
        add.requireView().findViewById<EditText>(R.id.note_input).setText("  Salt  ")
        add.requireView().findViewById<View>(R.id.confirm_card).performClick()
        waitFor("note added") { notes.noteAdapter.currentList.lastOrNull()?.name == "Salt" }
        assertEquals(7, stored())

        // Picks the first note in the delete sheet and confirms the dialog, after which the
        // sheet's own list drops to six. As the discard path below shows, storage still holds
        // seven until the sheet itself is confirmed.
        fun deleteFirst(): BottomDeleteNoteDialog {
            notes.requireView().findViewById<View>(R.id.btn_delete).performClick(); idle()
            val del = notes.childFragmentManager.findFragmentByTag("deleteNoteDialog") as BottomDeleteNoteDialog
            del.requireView().findViewById<RecyclerView>(R.id.recycler_view).row(0).findViewById<View>(R.id.card_view).performClick()
            assertEquals(7, del.noteAdapter.currentList.size)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm_ok).performClick()
            waitFor("note removed in the sheet") { del.noteAdapter.currentList.size == 6 }
            return del
        }
        val discarded = deleteFirst()
        // Cancelling with a pending deletion keeps the sheet open behind a confirmation dialog.
        // Confirming that dialog closes the sheet and drops the deletion, so storage still holds
        // seven.
        discarded.requireView().findViewById<View>(R.id.cancel_card).performClick(); idle()
        assertTrue(discarded.isAdded)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm_ok).performClick(); idle()
        assertFalse(discarded.isAdded)
        assertEquals(7, stored())
        deleteFirst().requireView().findViewById<View>(R.id.confirm_card).performClick()
        waitFor("deletion saved") { notes.noteAdapter.currentList.size == 6 }
        assertEquals(6, stored())
        assertEquals("Massage", notes.noteAdapter.currentList[0].name)
    }
}
