/*
 * Supplies a ViewModel creation-extras lambda that returns the activity's defaults.
 */
package app.ui.listeners

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    val owner: ComponentActivity,
    val type: Int
) : () -> CreationExtras {

    companion object {
        private const val TYPE_DEFAULT = 0
    }

    /**
     * Both branches return the same extras, so the type value has no effect on the result.
     */
    override fun invoke(): CreationExtras {
        return when (type) {
            TYPE_DEFAULT -> getCreationExtras()
            else -> getCreationExtras()
        }
    }

    fun getCreationExtras(): CreationExtras {
        return owner.defaultViewModelCreationExtras
    }
}
