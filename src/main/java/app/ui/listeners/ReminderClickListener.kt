/*
 * Handles the add-reminder screen's save, repeat, delete and back controls, with one instance per
 * control chosen by the type code. Save checks the input, turns the hour and minute pickers into a
 * timestamp for today, updates the activity's current reminder in place, stores it through the
 * view model and schedules its notification work if the reminder is active. Repeat and delete open
 * dialogs whose callbacks act on the same activity state.
 */
package app.ui.listeners

import android.util.Log
import android.view.View
import android.widget.Toast

import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.ui.activity.AddReminderActivity
import com.welvavik.pressure.tracker.bp.ui.dialog.BottomReminderRepeatDialog

import dialog.ConfirmDialog

import work.ReminderNotifier

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ReminderClickListener(
    val activity: AddReminderActivity,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            TYPE_SAVE -> {
                val hours = activity.binding.hourPicker.value
                val minutes = activity.binding.minutePicker.value
                val title = activity.binding.edtName.text.toString().trim()

                // Validation runs in order: an empty title is reported first, and only a titled
                // reminder is checked for at least one repeat day.
                if (title.isNotEmpty()) {
                    if (activity.mListRepeat.isEmpty()) {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.lbl_dat_lich_nhac_nho),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // Builds text such as "7:5" from hour 7 and minute 5; when parsing, the
                        // pattern's letter count does not force two digits, so it reads as 07:05.
                        val timeStrf = "$hours:$minutes"
                        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                        val dateObj = simpleDateFormat.parse(timeStrf)

                        // Only the hour and minute are taken from the parsed value; the date, and
                        // the zeroed seconds and milliseconds, come from today, so the timestamp
                        // can fall earlier than the current time.
                        val calendar = Calendar.getInstance()
                        val timeCal = Calendar.getInstance()
                        // If parsing yields null, timeCal keeps the current time, so the current
                        // hour and minute are used.
                        if (dateObj != null) {
                            timeCal.time = dateObj
                        }

                        calendar.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY))
                        calendar.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE))
                        calendar.set(Calendar.SECOND, 0)
                        calendar.set(Calendar.MILLISECOND, 0)
                        val timestamp = calendar.timeInMillis


                        activity.reminderCurrent.apply {
                            name = title
                            time = timestamp
                            daysOfWeek = activity.mListRepeat
                        }

                        // The reminder is saved with updateReminder, so it is assumed to already
                        // exist in storage.
                        activity.reminderViewmodel.updateReminder(activity.reminderCurrent)

                        Log.d("1Remind", "saveReminder: ${activity.reminderCurrent}")

                        // Inactive reminders are saved without scheduling any work.
                        if (activity.reminderCurrent.isActive) {
                            ReminderNotifier.scheduleWork(activity, activity.reminderCurrent)
                        }
                        activity.finish()
                    }
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.lbl_nhap_tieu_de_nhac_nho),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            TYPE_REPEAT -> {
                // The dialog starts from the current repeat days and writes changes back through
                // ReminderRepeatCallback.
                BottomReminderRepeatDialog.newInstance(activity.mListRepeat).apply {
                    callback = ReminderRepeatCallback(this@ReminderClickListener.activity)
                }.show(activity.supportFragmentManager, "reminderRepeat")
            }

            TYPE_DELETE -> {
                ConfirmDialog(
                    activity,
                    ConfirmCallback(activity, ConfirmCallback.TYPE_DELETE_REMINDER),
                    activity.getString(R.string.lbl_xoa_loi_nhac),
                    activity.getString(R.string.lbl_mess_xoa_loi_nhac)
                ).show()
            }

            else -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    companion object {
        const val TYPE_SAVE = 0
        const val TYPE_REPEAT = 1
        const val TYPE_DELETE = 2
        const val TYPE_BACK = 3
    }
}
