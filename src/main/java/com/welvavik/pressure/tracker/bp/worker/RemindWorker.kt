package com.welvavik.pressure.tracker.bp.worker

import notification.NotifyTask
import notification.SideChannelManager
import notification.NotificationManagerWrapper
import notification.NotificationBuilder
import compat.ResourcesHolder
import channels.NotificationChannels
import work.WorkScheduler
import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.model.Reminder
import com.google.gson.Gson
import java.util.Calendar
import java.util.Collections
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

            // Work is named by the reminder id, so each reminder has its own unique chain.
            WorkScheduler.getInstance(context)
                .enqueueUnique(reminder.id.toString(), Collections.singletonList(nextRequest))
        }

        @JvmStatic
        fun sendRemindNotification(context: Context, reminder: Reminder) {

            // Notification channels exist only from API 26. The channel is created only when not
            // found, taking its description from whichever reminder creates it first.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                var notificationChannel = NotificationChannels.find(notificationManager)
                if (notificationChannel == null) {
                    val name: CharSequence = context.getString(R.string.remind)
                    NotificationChannels.prepare()
                    notificationChannel = NotificationChannels.create(name.toString())
                    notificationChannel.description = reminder.name
                    notificationManager.createNotificationChannel(notificationChannel)
                }
            }
            val builder = NotificationBuilder(
                context,
                "REMIND_ID"
            )
            builder.notification.icon = 2131689472
            builder.contentTitle = NotificationBuilder.limitLength(context.getString(R.string.remind))
            builder.contentText = NotificationBuilder.limitLength(reminder.name)
            builder.priority = 1
            // A pattern holding only the initial 0 ms delay, with no on-duration after it.
            val vibrate = longArrayOf(0)
            builder.notification.vibrate = vibrate

            val notification = builder.build()
            // The notification is built first, but without the permission it is dropped silently,
            // with only a log line.
            if (ResourcesHolder.checkPermission(
                    context, Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Log.d(TAG, "sendRemindNotification: no permission")
                return
            }
            //send notification
            val notificationId = (reminder.id % Int.MAX_VALUE).toInt()
            val managerWrapper = NotificationManagerWrapper(context)
            val extras = notification.extras
            val useSideChannel = extras != null && extras.getBoolean("android.support.useSideChannel")
            if (useSideChannel) {
                val task = NotifyTask(context.packageName, notificationId, notification)
                // The shared side-channel manager is created at most once under the lock, using
                // the application context.
                synchronized(NotificationManagerWrapper.lock) {
                    if (NotificationManagerWrapper.sideChannelManager == null) {
                        NotificationManagerWrapper.sideChannelManager = SideChannelManager(context.applicationContext)
                    }
                    NotificationManagerWrapper.sideChannelManager.handler.obtainMessage(0, task).sendToTarget()
                }
                // On the side-channel path the notification goes through the handler message, and
                // any directly posted one with the same id is cancelled.
                managerWrapper.notificationManager.cancel(null, notificationId)
            } else {
                managerWrapper.notificationManager.notify(null, notificationId, notification)
            }
        }
    }

    override fun doWork(): Result {
        return try {
            // doing our work and decide if it must send noti or not
            val json = inputData.getString("REMINDER_DATA")
            if (json == null) {
                // Without data the work fails and nothing is rescheduled, which ends this
                // reminder's chain.
                return Result.failure()
            }

            val gson = Gson()
            val reminder = gson.fromJson(json, Reminder::class.java)
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so daysOfWeek must use the same
            // numbering.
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
            // Any exception, including one before rescheduling, returns failure without queuing
            // the next run.
            Result.failure()
        }
    }


    override fun onStopped() {
        super.onStopped()
        Log.d(TAG, "onStopped: ")
    }
}
