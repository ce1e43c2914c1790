/*
 * Kind 1 advances one onboarding page; on the last page, or for any other kind, the click opens
 * MainActivity.
 */
package app.ui.listeners

import android.content.Intent
import android.view.View
import com.welvavik.pressure.tracker.bp.ui.activity.MainActivity
import com.welvavik.pressure.tracker.bp.ui.activity.OnBoardActivity

class OnBoardClickListener(private val activity: OnBoardActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val pager = activity.binding.viewPager
        // No adapter counts as one page; with 3 pages, last is 2.
        val last = (pager.adapter?.itemCount ?: 1) - 1
        if (kind == 1 && pager.currentItem < last) {
            pager.currentItem = pager.currentItem + 1
        } else {
            activity.startActivity(
                Intent(activity, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            activity.finish()
        }
    }
}
