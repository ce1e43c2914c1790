// Stand-in for FancyShowCaseView's Activity.rootView() helper (not served).
package util

import android.app.Activity
import android.view.ViewGroup

object CloseableUtils {
    /** The window's decor view: the root a tutorial overlay covers. */
    @JvmStatic
    fun rootView(activity: Activity): ViewGroup = activity.window.decorView as ViewGroup
}
