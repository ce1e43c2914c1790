/*
 * A back-stack entry record in which only hostLifecycleState is mutable, so an entry's
 * destination, arguments and id stay fixed once built.
 */
package app.navigation

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle

interface StoreProvider

class BackStackEntry(
    @JvmField val context: Context?,
    @JvmField val destination: Destination,
    @JvmField val arguments: Bundle?,
    @JvmField var hostLifecycleState: Lifecycle.State,
    @JvmField val viewModelStoreProvider: StoreProvider?,
    @JvmField val id: String,
    @JvmField val savedState: Bundle?
)
