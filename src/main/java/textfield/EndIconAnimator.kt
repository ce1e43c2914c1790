/*
 * One ValueAnimator maps its 0-to-1 value straight onto the icon's alpha; resetState sets the
 * alpha to 0 without stopping or rewinding the animator.
 */
package textfield

import android.animation.ValueAnimator
import android.view.View

// Fades a text field's end icon in; resetState hides it before a restart.
class EndIconAnimator(@JvmField val icon: View) {
    @JvmField
    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply { addUpdateListener { icon.alpha = it.animatedValue as Float } }

    fun resetState() {
        icon.alpha = 0f
    }
}
