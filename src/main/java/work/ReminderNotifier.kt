/*
 * Turns a reminder into one-shot WorkManager work. scheduleWork keeps only the hour and minute of
 * reminder.time, finds their next occurrence, and enqueues a RemindWorker carrying the reminder as
 * JSON under REMINDER_DATA. The reminder's id is the unique work name and the policy is REPLACE,
 * so rescheduling drops any pending request for that reminder. cancelWork cancels by the same
 * name.
 */
package work

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.welvavik.pressure.tracker.bp.model.Reminder
import com.welvavik.pressure.tracker.bp.worker.RemindWorker
import java.util.Calendar
import java.util.concurrent.TimeUnit

// Starts a reminder's daily RemindWorker chain at its next time of day, or cancels it; the work is named by the reminder's id.
object ReminderNotifier {
    @JvmStatic
    fun scheduleWork(context: Context, reminder: Reminder) {
        val at = Calendar.getInstance().apply { timeInMillis = reminder.time }
        val next = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, at.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, at.get(Calendar.MINUTE))
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // A time at or before now moves one day on: at 09:30, a 09:15 reminder is due tomorrow
            // at 09:15, while a 10:00 one is due today.
            if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
        }
        val request = OneTimeWorkRequest.Builder(RemindWorker::class.java)
            .setInputData(Data.Builder().putString("REMINDER_DATA", Gson().toJson(reminder)).build())
            .setInitialDelay(next.timeInMillis - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
            .build()
        Log.d("1RemindWorker", "scheduleWork: $reminder")
        WorkManager.getInstance(context).enqueueUniqueWork(reminder.id.toString(), ExistingWorkPolicy.REPLACE, request)
    }

    @JvmStatic
    fun cancelWork(context: Context, reminder: Reminder) {
        Log.d("1RemindWorker", "cancelWork: $reminder")
        WorkManager.getInstance(context).cancelUniqueWork(reminder.id.toString())
    }
}
