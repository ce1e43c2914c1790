/*
 * Binding for the onboarding screen: a ViewPager2 with its dots indicator, plus skip and continue
 * cards. bind accepts any view, and every id must exist below it or construction throws
 * NullPointerException.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.card.MaterialCardView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.welvavik.pressure.tracker.bp.R

class OnBoardBinding(val root: View) {
    val viewPager: ViewPager2 = root.findViewById(R.id.view_pager)
    val dotsIndicator: DotsIndicator = root.findViewById(R.id.dots_indicator)
    val cardSkip: MaterialCardView = root.findViewById(R.id.card_skip)
    val cardContinue: MaterialCardView = root.findViewById(R.id.card_continue)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.activity_on_board, parent, attach))

        @JvmStatic
        fun bind(view: View) = OnBoardBinding(view)
    }
}
