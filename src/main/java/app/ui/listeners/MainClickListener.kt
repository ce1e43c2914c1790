/*
 * Per kind, a click opens or closes the start-edge drawer, or opens a page in another app.
 */
package app.ui.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.view.GravityCompat
import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.ui.activity.MainActivity

class MainClickListener(private val activity: MainActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.binding.root.openDrawer(GravityCompat.START)
            // Kind 1 targets this app's store listing through its package name.
            1 -> open("https://play.google.com/store/apps/details?id=" + activity.packageName)
            2 -> activity.binding.root.closeDrawer(GravityCompat.START)
            else -> open(activity.getString(R.string.privacy_policy_url))
        }
    }

    /**
     * ACTION_VIEW lets the system pick a handler; with none installed, startActivity throws
     * ActivityNotFoundException.
     */
    private fun open(url: String) = activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
