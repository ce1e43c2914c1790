/*
 * Supplies a Bundle to a SavedStateRegistry in one of two modes fixed by the constructor used:
 * kind 0 writes the activity delegate's instance state, and kind 1 writes the names held in a
 * string set as a string list.
 */
package app.tasks

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistry

/**
 * Saved-state provider that either saves an activity's delegate state or the
 * set of classes to restore, chosen by [kind].
 */
class ClassesSavedStateProvider : SavedStateRegistry.SavedStateProvider {



    constructor(activity: AppCompatActivity) {
        kind = 0
        source = activity
    }

    constructor(registry: SavedStateRegistry) {
        kind = 1
        source = LinkedHashSet<String>()
        // Registering in the constructor means the registry asks this object for state from then
        // on, starting with an empty set.
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun saveState(): Bundle {
        when (kind) {
            0 -> {
                val bundle = Bundle()
                (source as AppCompatActivity).getDelegate().onSaveInstanceState(bundle)
                return bundle
            }

            else -> {
                val bundle = Bundle()
                bundle.putStringArrayList("classes_to_restore", ArrayList(source as Set<String>))
                return bundle
            }
        }
    }
    val kind: Int
    val source: Any

}
