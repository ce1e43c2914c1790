/*
 * Shares one cached thread pool that creates threads on demand and reuses idle ones.
 */
package tasks

import java.util.concurrent.Executor
import java.util.concurrent.Executors

// Background executor for released resources.
object TaskRunner {
    @JvmField
    val executor: Executor = Executors.newCachedThreadPool()
}
