/*
 * Builds home screen fragments on demand. Kind 0 yields a HistoriesFragment with an empty argument
 * bundle, and any other kind yields a TrackerFragment. Two shared instances cover both.
 */
package app.fragment.lambda

import android.os.Bundle
import com.welvavik.pressure.tracker.bp.ui.fragment.home.HistoriesFragment
import com.welvavik.pressure.tracker.bp.ui.fragment.home.TrackerFragment

class HomeFragmentFactory(private val kind: Int):()->Any {
    fun create(): Any {
        return when (kind) {
            0 -> HistoriesFragment().apply { arguments = Bundle() }
            else -> TrackerFragment()
        }
    }

    override fun invoke(): Any = create()

    companion object {
        // @JvmField exposes each instance to Java callers as a plain static field rather than
        // through a companion getter.
        @JvmField
        val historiesFactory = HomeFragmentFactory(0)
        @JvmField
        val trackerFactory = HomeFragmentFactory(1)
    }
}
