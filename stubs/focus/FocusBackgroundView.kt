// Stand-in for FancyShowCaseView's background (not served): dims the screen and cuts a pulsing hole round the focus.
package focus

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.settings.AvatarShape
import showcasecore.ShowCaseViewBinder

class FocusBackgroundView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var animCounter = 0.0
    var animStep = 1.0
    var animMax = 20
    var animEnabled = true
    var overlayColor = 0
    var borderColor = 0
    var borderWidth = 0
    private var radius = 0f
    lateinit var backgroundPaint: Paint
    lateinit var erasePaint: Paint
    lateinit var borderPaint: Paint
    lateinit var path: Path
    lateinit var rect: RectF
    var presenter: ShowCaseViewBinder? = null

    fun setBgColor(color: Int) { overlayColor = color; backgroundPaint.color = color }
    fun setFocusAnimationMaxValue(max: Int) { animMax = max }
    fun setFocusAnimationStep(step: Int) { animStep = step.toDouble() }
    fun setFocusAnimationEnabled(enabled: Boolean) { animEnabled = enabled }
    fun setFocusBorderColor(color: Int) { borderColor = color; borderPaint.color = color }
    fun setFocusBorderSize(size: Int) { borderWidth = size; borderPaint.strokeWidth = size.toFloat() }
    fun setRoundRectRadius(radius: Int) { this.radius = radius.toFloat() }
    fun setDashedLineInfo(effect: DashPathEffect?) { borderPaint.pathEffect = effect }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
        val focus = presenter ?: return
        if (focus.focusRect.isEmpty) return
        val grow = if (animEnabled) animCounter.toFloat() else 0f
        rect.set(focus.focusRect)
        rect.inset(-grow, -grow)
        path.reset()
        if (focus.shape == AvatarShape.CIRCLE)
            path.addCircle(rect.centerX(), rect.centerY(), maxOf(rect.width(), rect.height()) / 2, Path.Direction.CW)
        else
            path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        canvas.drawPath(path, erasePaint)
        if (borderWidth > 0) canvas.drawPath(path, borderPaint)
        if (animEnabled) {
            if (animCounter + animStep > animMax || animCounter + animStep < 0) animStep = -animStep
            animCounter += animStep
            postInvalidateOnAnimation()
        }
    }
}
