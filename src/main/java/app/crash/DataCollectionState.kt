/*
 * Owns one TaskCompletionSource whose task can complete only once.
 */
package app.crash

import com.google.android.gms.tasks.TaskCompletionSource

class DataCollectionState {
    @JvmField
    val grantSource = TaskCompletionSource<Void?>()
}
