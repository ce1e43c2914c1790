/*
 * Wraps a nullable item-selected listener; beforeItemSelected reads it from a bar through a static
 * call and returns null when none is set.
 */
package navigation

import com.google.android.material.navigation.NavigationBarView

// A navigation bar's listener slot, as its menu callback reads it.
class NavBar(@JvmField var selectedListener: NavigationBarView.OnItemSelectedListener?) {
    companion object {
        @JvmStatic
        fun beforeItemSelected(bar: NavBar): NavigationBarView.OnItemSelectedListener? = bar.selectedListener
    }
}
