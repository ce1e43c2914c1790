package app.work.constraint

import androidx.work.Logger
import androidx.work.ListenableWorker.Result.Failure
import androidx.work.ListenableWorker.Result.Retry

import androidx.work.impl.utils.futures.SettableFuture

object ConstraintWorkerTags {
    /**
     * Built once; pass only the short name, because Logger.tagWithPrefix adds the shared prefix.
     */
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

    // Completes the future with a failure result
    fun setFailed(future: SettableFuture<in Failure>): Boolean = future.set(Failure())

    // Completes the future with a retry result
    fun setRetry(future: SettableFuture<in Retry>): Boolean = future.set(Retry())
}
