package app.work.constraint

import androidx.work.Logger
import androidx.work.p_2
import androidx.work.q_2

import app.work.future.ResultFuture

object ConstraintWorkerTags {
    /**
     * Built once; pass only the short name, because Logger.tagWithPrefix adds the shared prefix.
     */
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

    // Completes the future with a failure result
    fun setFailed(future: ResultFuture<in p_2>): Boolean = future.set(p_2())

    // Completes the future with a retry result
    fun setRetry(future: ResultFuture<in q_2>): Boolean = future.set(q_2())
}
