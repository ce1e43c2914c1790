/*
 * Runs daily reminders. Each run decodes a Reminder from JSON input data and posts a notification
 * if today's weekday is among its days. It then enqueues the next run one day later under a unique
 * name built from the reminder id, so every run schedules its own successor.
 * sendRemindNotification creates the notification channel on Android O and later if it is missing.
 * It returns without posting when POST_NOTIFICATIONS is not granted. Any failure in doWork returns
 * Result.failure, and no next run is scheduled.
 */
package com.welvavik.pressure.tracker.bp.worker

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.model.Reminder
import com.google.gson.Gson
import java.util.Calendar
import java.util.concurrent.TimeUnit

class RemindWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    companion object {
        private const val TAG = "1RemindWorker"

        @JvmStatic
        fun scheduleNextReminder(context: Context, reminder: Reminder) {

            val gson = Gson()
            val data = Data.Builder()
                .putString("REMINDER_DATA", gson.toJson(reminder))
                .build()

            val nextRequest =
                OneTimeWorkRequest.Builder(RemindWorker::class.java)
                    .setInputData(data)
                    .setInitialDelay(
                        86400000,
                        TimeUnit.MILLISECONDS
                    ) // set 1 day to perform this work
                    .build()
            Log.d(TAG, "scheduleNextReminder: " + reminder);

            // With APPEND_OR_REPLACE, a request enqueued while the current run is unfinished is
            // appended after it. An existing chain that failed or was cancelled is replaced
            // instead.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(reminder.id.toString(), ExistingWorkPolicy.APPEND_OR_REPLACE, nextRequest)
        }

        @JvmStatic
        fun sendRemindNotification(context: Context, reminder: Reminder) {

            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Looked up by id, so the channel is created only once, and its description keeps
                // the name of the reminder that first created it.
                var notificationChannel = notificationManager.getNotificationChannel("REMIND_ID")
                if (notificationChannel == null) {
                    val name: CharSequence = context.getString(R.string.remind)
                    notificationChannel = NotificationChannel("REMIND_ID", name, NotificationManager.IMPORTANCE_HIGH)
                    notificationChannel.description = reminder.name
                    notificationManager.createNotificationChannel(notificationChannel)
                }
            }
            val builder = NotificationCompat.Builder(
                context,
                "REMIND_ID"
            )
            builder.setSmallIcon(2131689472)
            builder.setContentTitle(context.getString(R.string.remind))
            builder.setContentText(reminder.name)
            builder.priority = 1
            val vibrate = longArrayOf(0)
            builder.setVibrate(vibrate)

            val notification = builder.build()
            if (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Log.d(TAG, "sendRemindNotification: no permission")
                return
            }
            //send notification
            val notificationId = (reminder.id % Int.MAX_VALUE).toInt()
            NotificationManagerCompat.from(context).notify(null, notificationId, notification)
        }
    }

    override fun doWork(): Result {
        return try {
            // doing our work and decide if it must send noti or not
            val json = inputData.getString("REMINDER_DATA")
            // Missing input ends the chain, because nothing is rescheduled.
            if (json == null) {
                return Result.failure()
            }

            val gson = Gson()
            val reminder = gson.fromJson(json, Reminder::class.java)
            // Calendar numbers days from 1 for Sunday to 7 for Saturday, so daysOfWeek must use
            // the same numbering to match.
            val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
            Log.d(TAG, "doWork: " + reminder);
            if (reminder.daysOfWeek.contains(today)) {
                // check selected day
                sendRemindNotification(applicationContext, reminder)
            }

            // create next work and go
            scheduleNextReminder(applicationContext, reminder)
            Log.d(TAG, "doWork: success " + reminder);
            return Result.success()
        } catch (e: Exception) {
            // Any exception, such as malformed JSON, ends up here and skips rescheduling.
            Result.failure()
        }
    }


    /**
     * Called when WorkManager stops this work; only logs.
     */
    override fun onStopped() {
        super.onStopped()
        Log.d(TAG, "onStopped: ")
    }
}
