/*
 * Builds one of the main screen's fragments on demand, choosing by kind.
 */
package app.ui.listeners

import androidx.fragment.app.Fragment
import com.welvavik.pressure.tracker.bp.ui.fragment.for_you.ForYouFragment
import com.welvavik.pressure.tracker.bp.ui.fragment.home.HomeFragment
import com.welvavik.pressure.tracker.bp.ui.fragment.remind.RemindFragment

class FragmentProviders(private val kind: Int) : () -> Fragment {
    /**
     * Every call returns a new instance; any kind other than 0 or 1 yields RemindFragment.
     */
    override fun invoke(): Fragment = when (kind) {
        0 -> HomeFragment.newInstance()
        1 -> ForYouFragment.newInstance()
        else -> RemindFragment.newInstance()
    }

    companion object {
        @JvmField val HOME = FragmentProviders(0)
        /**
         * TAB builds ForYouFragment; SETTINGS, below, builds RemindFragment.
         */
        @JvmField val TAB = FragmentProviders(1)
        @JvmField val SETTINGS = FragmentProviders(2)
    }
}
