/*
 * Runs RemindWorker through a real WorkManager of the test application and checks what it leaves
 * behind. On a listed day with permission it posts one notification and schedules the next run as
 * unique work named by the reminder id. On an unlisted day or without permission it posts nothing
 * but still schedules. Without input data it fails. Polling is needed because the work executes on
 * background executors.
 */
package com.welvavik.pressure.tracker.bp

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.gson.Gson
import com.welvavik.pressure.tracker.bp.model.Reminder
import com.welvavik.pressure.tracker.bp.worker.RemindWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.UUID

// A WorkManager of this test's application, as work-testing's initializer makes (work-testing is not served).
fun freshWorkManager(app: Application) {
    // Installs a new WorkManagerImpl as the delegate that WorkManager.getInstance returns, so the
    // enqueue and lookup calls of a test reach it. Both test classes call this in setUp, before
    // any getInstance call.
    val config = Configuration.Builder().build()
    WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemindWorkerTest {
    private lateinit var app: Application
    /**
     * A Calendar day-of-week number, the same scale the reminders' daysOfWeek lists use.
     */
    private val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        freshWorkManager(app)
    }

    private fun runWorker(reminder: Reminder?): WorkInfo {
        // The reminder goes in as Gson JSON under REMINDER_DATA; a null reminder leaves the data
        // empty, which is the failing case.
        val data = Data.Builder().apply { if (reminder != null) putString("REMINDER_DATA", Gson().toJson(reminder)) }.build()
        val request = OneTimeWorkRequest.Builder(RemindWorker::class.java).setInputData(data).build()
        val wm = WorkManager.getInstance(app)
        wm.enqueue(request)
        return waitFinished(wm, request.id)
    }

    /**
     * Polls up to 200 times with 20 ms sleeps, about four seconds, idling the main looper each
     * round until the work reaches a finished state.
     */
    private fun waitFinished(wm: WorkManager, id: UUID): WorkInfo {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            val info = wm.getWorkInfoById(id).get()
            if (info.state.isFinished) return info
            Thread.sleep(20)
        }
        throw AssertionError("work did not finish")
    }

    private fun nextWork(reminder: Reminder) = WorkManager.getInstance(app).getWorkInfosForUniqueWork(reminder.id.toString()).get()

    @Test
    fun listedDayPostsNotificationAndEnqueuesNextDay() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val reminder = Reminder(id = 42L, name = "Morning", time = 0L, daysOfWeek = listOf(today), isActive = true)
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker(reminder).state)
        assertEquals(1, notifications.size)
        val extras = notifications[0].extras
        assertEquals("Remind", extras.getCharSequence("android.title").toString())
        assertEquals("Morning", extras.getCharSequence("android.text").toString())
        assertEquals("REMIND_ID", notifications[0].channelId)
        assertEquals(listOf(WorkInfo.State.ENQUEUED), nextWork(reminder).map { it.state })
    }

    @Test
    fun unlistedDayOrNoPermissionPostsNothingButStillEnqueues() {
        // other is always a day different from today: Monday when today is Sunday, otherwise
        // Sunday.
        val other = if (today == Calendar.SUNDAY) Calendar.MONDAY else Calendar.SUNDAY
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val unlisted = Reminder(id = 7L, name = "Evening", time = 0L, daysOfWeek = listOf(other), isActive = true)
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker(unlisted).state)
        // The second reminder is listed for today but permission is now denied. Its run still
        // succeeds and reschedules, while the empty notification list shows that neither run
        // posted.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val denied = Reminder(id = 8L, name = "Noon", time = 0L, daysOfWeek = listOf(today), isActive = true)
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker(denied).state)
        assertTrue(notifications.isEmpty())
        assertEquals(listOf(WorkInfo.State.ENQUEUED), nextWork(unlisted).map { it.state })
        assertEquals(listOf(WorkInfo.State.ENQUEUED), nextWork(denied).map { it.state })
    }

    @Test
    fun missingDataFailsAndEndsChain() {
        // Only the FAILED state and the absence of notifications are checked here.
        assertEquals(WorkInfo.State.FAILED, runWorker(null).state)
        assertTrue(notifications.isEmpty())
    }
}
