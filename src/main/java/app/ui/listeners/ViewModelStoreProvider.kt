/*
 * Supplies the activity's own ViewModelStore as a lambda.
 */
package app.ui.listeners

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    val owner: ComponentActivity,
    val type: Int
) : () -> ViewModelStore {

    companion object {
        private const val TYPE_VIEW_MODEL_STORE = 0
    }

    /**
     * The type value does not change the result; every branch returns the same store.
     */
    override fun invoke(): ViewModelStore {
        return when (type) {
            TYPE_VIEW_MODEL_STORE -> owner.viewModelStore
            else -> owner.viewModelStore
        }
    }
}
