/*
 * Chains a crash-report upload onto a Play services task: then returns the Task produced by
 * CrashController.sendReports.
 */
package app.tasks

import app.crash.CrashController
import app.data.TaskCallable
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

// Kind 5 sends the reports of the controller behind owner (a TaskCallable holding a ReportContinuation).
class ReportContinuation(@JvmField val owner: Any?, @JvmField val executor: Executor?, @JvmField val kind: Int) :
    SuccessContinuation<Any?, Void> {
    @JvmField
    var controller: Any? = null
    @JvmField
    var task: Any? = null

    /**
     * Holder form: owner and executor stay null and kind is 0; only controller and task are set,
     * for another instance's then to read.
     */
    constructor(controller: CrashController, task: Task<*>) : this(null, null, 0) {
        this.controller = controller
        this.task = task
    }

    override fun then(result: Any?): Task<Void> =
        (((owner as TaskCallable).owner as ReportContinuation).controller as CrashController).sendReports()
}
