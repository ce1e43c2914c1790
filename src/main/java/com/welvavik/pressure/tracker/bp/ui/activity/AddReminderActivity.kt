/*
 * Shows a screen for adding or editing a reminder. The REMINDER_ID extra picks the mode, and
 * reminderCurrent is then loaded or built. Its time fills the hour and minute pickers, and its
 * name and days fill the name field and repeat label. The save, repeat, delete and back buttons
 * each get a ReminderClickListener holding this activity and the flag 0, 1, 2 or 3.
 */
package com.welvavik.pressure.tracker.bp.ui.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import base.BaseActivity
import com.welvavik.pressure.tracker.bp.MyApplication
import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.model.Reminder
import databinding.ReminderBinding
import app.ui.listeners.ReminderClickListener
import app.misc.DisplayUtils
import app.viewmodel.ReminderViewModel
import app.viewmodel.ViewModelFactory
import java.text.SimpleDateFormat

class AddReminderActivity : BaseActivity() {

    /**
     * Set in both branches of onCreate before any read, so later code in onCreate can rely on it
     * being initialized.
     */
    lateinit var reminderCurrent: Reminder
    lateinit var binding: ReminderBinding

    /**
     * Holds the same list object as reminderCurrent.daysOfWeek in both modes.
     */
    lateinit var mListRepeat: List<Int>

    val reminderViewmodel: ReminderViewModel by viewModels { ViewModelFactory((application as MyApplication).repository, 1) }

    companion object {
        const val defaultFlag = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReminderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorStatusBar)

        // The default of -1 means the extra is absent, and that selects add mode below.
        val reminderId = intent.getLongExtra("REMINDER_ID", -1)


        if (reminderId != -1L) {
// Edit mode
            reminderCurrent = reminderViewmodel.getReminderById(reminderId)
            binding.tvTitle.setText(getString(R.string.edit_reminder))
            binding.btnDelete.visibility = View.VISIBLE

            val daysList: List<Int> = reminderCurrent.daysOfWeek
            mListRepeat = daysList
        } else {
// Add mode
            binding.tvTitle.setText(getString(R.string.add_reminder))
            binding.btnDelete.visibility = View.GONE
            // In add mode a new reminder starts out repeating on all seven day values, 1 through
            // 7.
            val daysList: MutableList<Int> = ArrayList()
            daysList.add(1)
            daysList.add(2)
            daysList.add(3)
            daysList.add(4)
            daysList.add(5)
            daysList.add(6)
            daysList.add(7)

            mListRepeat = daysList
            val reminderName = ""
            val now = System.currentTimeMillis()

            // The id is left to the constructor's default
            reminderCurrent = Reminder(name = reminderName, time = now, daysOfWeek = mListRepeat, isActive = true)

        }
        val now = reminderCurrent.time
        // The hour and minute come from formatting the stored epoch milliseconds in the device's
        // default time zone. For example, "07:05" splits into hour 7 and minute 5.
        val sdf = SimpleDateFormat("HH:mm")
        val formattedTime = sdf.format(now)
        val parts =
            formattedTime.split(":").toTypedArray()
        val hour = parts[0].toInt()
        val minute = parts[1].toInt()

        binding.hourPicker.value = hour
        binding.minutePicker.value = minute
        binding.edtName.setText(reminderCurrent.name)


        try {
            val daysText = DisplayUtils.formatDayNames(reminderCurrent.daysOfWeek)
            // With no days the label is blank, and with exactly seven days it reads "Everyday".
            // Any other list uses the formatted day names. If an exception is thrown here,
            // tvRepeat keeps the text it had before.
            val daysTextFinal: String =
                if (reminderCurrent.daysOfWeek.isNullOrEmpty()) {
                    ""
                } else if (reminderCurrent.daysOfWeek.size == 7) {
                    "|  Everyday"
                } else {
                    "|  $daysText"
                }
            binding.tvRepeat.text = daysTextFinal
        } catch (e: Exception) {
        }

        // Listeners are attached only after reminderCurrent and mListRepeat are set, so a click
        // can never reach uninitialized state.
        binding.btnSave.setOnClickListener(
            ReminderClickListener(
                this, defaultFlag
            )
        )

        binding.btnRepeat.setOnClickListener(ReminderClickListener(this, 1))
        binding.btnDelete.setOnClickListener(ReminderClickListener(this, 2))
        binding.btnBack.setOnClickListener(ReminderClickListener(this, 3))
    }


}
