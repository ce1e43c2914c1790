/*
 * Exercises the reminder editor, the reminder list and their scheduling together. Saving in
 * AddReminderActivity must enqueue unique work named by the reminder id, and RemindFragment must
 * list the reminder. Its switch must cancel and re-enqueue the work, and deleting from the editor
 * must cancel it and drop the row. settle idles the main looper in rounds because storage and
 * WorkManager finish on other threads.
 */
package com.welvavik.pressure.tracker.bp

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.blankj.utilcode.util.UtilsTransActivity
import com.google.android.material.checkbox.MaterialCheckBox
import com.welvavik.pressure.tracker.bp.model.Reminder
import com.welvavik.pressure.tracker.bp.ui.activity.AddReminderActivity
import com.welvavik.pressure.tracker.bp.ui.dialog.BottomReminderRepeatDialog
import com.welvavik.pressure.tracker.bp.ui.fragment.remind.RemindFragment
import databinding.ReminderItemBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        freshWorkManager(app)
    }

    /**
     * Runs up to 100 rounds of idling plus 20 ms. With the default condition it always runs every
     * round, about two seconds, as a plain wait.
     */
    private fun settle(until: () -> Boolean = { false }) {
        repeat(100) { ShadowLooper.idleMainLooper(); if (until()) return; Thread.sleep(20) }
    }

    private fun work(id: Long) = WorkManager.getInstance(app).getWorkInfosForUniqueWork(id.toString()).get().map { it.state }

    private fun openEditor(id: Long? = null): AddReminderActivity {
        // Without REMINDER_ID the editor opens for a new reminder; with an id it loads that
        // reminder for editing.
        val intent = Intent(app, AddReminderActivity::class.java).apply { if (id != null) putExtra("REMINDER_ID", id) }
        return Robolectric.buildActivity(AddReminderActivity::class.java, intent).setup().get()
    }

    private fun saveMorning(name: String = "Morning"): Reminder {
        val a = openEditor()
        assertEquals(app.getString(R.string.add_reminder), a.binding.tvTitle.text.toString())
        // A new reminder starts as "Everyday"; after the repeat sheet the text lists only the
        // checked days.
        assertEquals("|  Everyday", a.binding.tvRepeat.text.toString())
        a.binding.hourPicker.value = 7
        a.binding.minutePicker.value = 30
        a.binding.edtName.setText(name)
        a.binding.btnRepeat.performClick()
        settle()
        val dialog = a.supportFragmentManager.findFragmentByTag("reminderRepeat") as BottomReminderRepeatDialog
        val root = dialog.requireView()
        // Boxes are matched by their displayed text, so only Monday and Wednesday end up checked,
        // whatever their earlier state.
        listOf(R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday, R.id.saturday).forEach {
            val box = root.findViewById<MaterialCheckBox>(it)
            box.isChecked = box.text == "Monday" || box.text == "Wednesday"
        }
        root.findViewById<View>(R.id.saveButton).performClick()
        assertEquals("|  Monday, Wednesday", a.binding.tvRepeat.text.toString())
        a.binding.btnSave.performClick()
        assertTrue(a.isFinishing)
        // reminderCurrent holds the saved reminder, whose id names its unique work.
        return a.reminderCurrent
    }

    /**
     * The fragment is committed with commitNow into a bare FragmentActivity, so its binding exists
     * when it is returned.
     */
    private fun hostList(): RemindFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = RemindFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    // Room's database outlives a test here, so rows are told apart by name.
    private fun row(f: RemindFragment, name: String) = rows(f).filter { it.contentSleep.text.toString() == name }

    private fun rows(f: RemindFragment): List<ReminderItemBinding> {
        val rv: RecyclerView = f.binding.recyclerView
        // Waits until the adapter has items and each has a child view, then lays the list out at
        // 1080 by 1920 so every child can be bound.
        settle { rv.adapter!!.itemCount > 0 && rv.childCount == rv.adapter!!.itemCount }
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        return (0 until rv.childCount).map { ReminderItemBinding.bind(rv.getChildAt(it)) }
    }

    @Test
    fun savedReminderIsListedAndScheduled() {
        val saved = saveMorning()
        settle { work(saved.id).isNotEmpty() }
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work(saved.id))
        val row = row(hostList(), "Morning").single()
        // 07:30 comes from hour 7 and minute 30. The row's repeat text has three spaces after the
        // bar, where the editor's has two.
        assertEquals("07:30", row.currentTime.text.toString())
        assertEquals("Morning", row.contentSleep.text.toString())
        assertEquals("|   Monday, Wednesday", row.contentReminder.text.toString())
        // Notifications not allowed: the request activity asks, and the denial reaches the fragment.
        val request = shadowOf(app).nextStartedActivity
        assertEquals(UtilsTransActivity::class.java.name, request.component!!.className)
        val asking = Robolectric.buildActivity(UtilsTransActivity::class.java, request).setup().get()
        val asked = shadowOf(asking).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(ShadowLog.getLogsForTag("1RemindFragment").any { it.msg == "onDenied: " })
    }

    @Test
    fun switchTurnsWorkOffAndOn() {
        val saved = saveMorning("Walk")
        val fragment = hostList()
        // The first tap turns the reminder off and its work becomes CANCELLED. The second tap
        // turns it on again, enqueuing new work and showing the reminder_is_not_enabled_yet toast.
        row(fragment, "Walk").single().tgReminder.performClick()
        settle { work(saved.id) == listOf(WorkInfo.State.CANCELLED) }
        assertEquals(listOf(WorkInfo.State.CANCELLED), work(saved.id))
        row(fragment, "Walk").single().tgReminder.performClick()
        settle { WorkInfo.State.ENQUEUED in work(saved.id) }
        assertEquals(app.getString(R.string.reminder_is_not_enabled_yet), ShadowToast.getTextOfLatestToast())
        assertTrue(WorkInfo.State.ENQUEUED in work(saved.id))
    }

    @Test
    fun saveRefusesBlankNameAndNoDays() {
        val a = openEditor()
        // A name made only of spaces counts as blank and is refused with
        // lbl_nhap_tieu_de_nhac_nho. With a name but an empty day list the lbl_dat_lich_nhac_nho
        // toast shows, and the editor stays open in both cases.
        a.binding.edtName.setText("   ")
        a.binding.btnSave.performClick()
        assertEquals(app.getString(R.string.lbl_nhap_tieu_de_nhac_nho), ShadowToast.getTextOfLatestToast())
        a.binding.edtName.setText("Morning")
        a.mListRepeat = emptyList()
        a.binding.btnSave.performClick()
        assertEquals(app.getString(R.string.lbl_dat_lich_nhac_nho), ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
    }

    @Test
    fun deleteRemovesRowAndWork() {
        val saved = saveMorning("Pills")
        settle { work(saved.id).isNotEmpty() }
        // Opening with the saved id shows the edit title and the stored name. Delete needs the
        // dialog's confirm, after which the work is CANCELLED and the list has no "Pills" row.
        val a = openEditor(saved.id)
        assertEquals(app.getString(R.string.edit_reminder), a.binding.tvTitle.text.toString())
        assertEquals("Pills", a.binding.edtName.text.toString())
        a.binding.btnDelete.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_confirm_ok).performClick()
        assertTrue(a.isFinishing)
        settle { work(saved.id) == listOf(WorkInfo.State.CANCELLED) }
        assertEquals(listOf(WorkInfo.State.CANCELLED), work(saved.id))
        assertTrue(row(hostList(), "Pills").isEmpty())
    }
}
