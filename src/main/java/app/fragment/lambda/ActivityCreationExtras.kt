/*
 * Supplies, as a no-argument function, the default view-model creation extras of the activity
 * hosting the fragment, for every kind value.
 */
package app.fragment.lambda

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtras(private val fragment: Fragment, private val kind: Int):()->CreationExtras  {
    fun getActivityCreationExtras(): CreationExtras {
        return  when (kind) {
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            0 -> fragment.requireActivity().defaultViewModelCreationExtras
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }

    override fun invoke(): CreationExtras = getActivityCreationExtras()
}
