/*
 * Checks that deleting cached crash reports empties the report directories and removes the .ae1700
 * entry, while other files in the base folder stay.
 */
package com.welvavik.pressure.tracker.bp

import app.crash.CrashController
import app.data.TaskCallable
import app.tasks.ReportContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CrashReportsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun names(dir: Any) = (dir as File).list()!!.sorted()

    @Test
    fun deletingCachedReportsKeepsOtherFiles() {
        val base = tmp.newFolder()
        // The executor runs each task on the calling thread, so every call below has finished its
        // work when it returns.
        val controller = CrashController(base, Executor { it.run() })
        val store = controller.reporter.persistence.fileStore
        // Kind 2 with 1700 builds the base layout; the test then adds one file outside it and one
        // file in each report directory.
        TaskCallable(2, controller, "1700").call()
        File(base, "settings.json").createNewFile()
        File(store.primaryDir as File, "session").createNewFile()
        File(store.secondaryDir as File, "report1").createNewFile()
        assertEquals(listOf(".ae1700", "open-sessions", "priority-reports", "reports", "settings.json"), names(base))

        // Kind 1 over a ReportContinuation with an already completed task returns the deletion
        // Task, which has succeeded by then.
        val deleted = TaskCallable(1, ReportContinuation(controller, Tasks.forResult(null)), false).call() as Task<*>
        assertTrue(deleted.isSuccessful)
        assertEquals(listOf("open-sessions", "priority-reports", "reports", "settings.json"), names(base))
        assertEquals(emptyList<String>(), names(store.primaryDir) + names(store.secondaryDir))
        // Deletion also completes the task held by reportsHandledSource.
        assertTrue(controller.reportsHandledSource.task.isComplete)
    }
}
