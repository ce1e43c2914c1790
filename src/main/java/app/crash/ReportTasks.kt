/*
 * Forwards sendReports to the held controller; the input argument does not change the result.
 */
package app.crash

import app.config.ReportInput
import com.google.android.gms.tasks.Task

class ReportTasks(@JvmField val controller: CrashController) {
    companion object {
        @JvmStatic
        fun sendReports(tasks: ReportTasks, input: ReportInput): Task<Void> = tasks.controller.sendReports()
    }
}
