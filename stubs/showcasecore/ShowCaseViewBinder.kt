// Stand-in for FancyShowCaseView's presenter (not served): where the focused view lies in the overlay.
package showcasecore

import android.graphics.RectF
import android.view.View
import app.settings.AvatarShape

class ShowCaseViewBinder {
    val focusRect = RectF()
    var shape = AvatarShape.CIRCLE

    fun calculate(target: View?, shape: AvatarShape, overlayRoot: View?) {
        this.shape = shape
        if (target == null) return focusRect.setEmpty()
        val at = IntArray(2)
        val origin = IntArray(2)
        target.getLocationInWindow(at)
        overlayRoot?.getLocationInWindow(origin)
        val left = (at[0] - origin[0]).toFloat()
        val top = (at[1] - origin[1]).toFloat()
        focusRect.set(left, top, left + target.width, top + target.height)
    }
}
