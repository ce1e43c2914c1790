// Stand-in for FancyShowCaseView's builder (not served): the properties of one tutorial overlay.
package showcasecore

import android.graphics.Color
import android.view.View
import app.settings.AvatarShape

class FancyShowCaseBuilder {
    var focusView: View? = null
    var closeOnTouch = false
    var focusShape = AvatarShape.CIRCLE
    var customView = 0
    var listener: OnViewInflateListener? = null
    var delay = 0
    var id: String? = null
    var enabled = true
    var clickThrough = false
    var backgroundColor = Color.argb(204, 0, 0, 0)
    var focusAnimationMaxValue = 20
    var focusAnimationStep = 1
    var focusAnimationEnabled = true
    var focusBorderColor = Color.WHITE
    var focusBorderSize = 0
    var roundRectRadius = 20

    fun focusOn(view: View) = apply { focusView = view }
    fun closeOnTouch(close: Boolean) = apply { closeOnTouch = close }
    fun focusShape(shape: AvatarShape) = apply { focusShape = shape }
    fun customView(layoutRes: Int) = apply { customView = layoutRes }
    fun listener(l: OnViewInflateListener) = apply { listener = l }
    fun delay(millis: Int) = apply { delay = millis }
    fun id(showOnceId: String) = apply { id = showOnceId }
    fun enabled(on: Boolean) = apply { enabled = on }
}

/** Told the custom view once it is inflated into the overlay. */
fun interface OnViewInflateListener {
    fun onViewInflated(view: View)
}
