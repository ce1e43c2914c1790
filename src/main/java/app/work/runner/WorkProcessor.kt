/*
 * The HashMap and the list do no locking themselves; lock is the shared monitor for guarding them.
 */
package app.work.runner

import androidx.work.Logger
import androidx.work.impl.ExecutionListener
import androidx.work.impl.WorkerWrapper

/** The running workers and execution listeners that DispatchRunnable's kind 5 updates when a worker ends (WorkManager's Processor keeps them private). */
class WorkProcessor {
    val lock = Any()
    val runningWorkers = HashMap<String, WorkerWrapper>()
    val executionListeners = mutableListOf<ExecutionListener>()

    /**
     * Both return null when no worker is stored under that id.
     */
    fun getRunningWorker(workSpecId: String) = runningWorkers[workSpecId]
    fun removeRunningWorker(workSpecId: String) = runningWorkers.remove(workSpecId)

    companion object {
        // Logger.tagWithPrefix gives WorkManager's usual prefixed log tag.
        val TAG: String = Logger.tagWithPrefix("Processor")
    }
}
