// Stand-in for FancyShowCaseView (not served): a tutorial overlay over the activity, shown once per id.
package showcase

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import app.tasks.DispatchRunnable
import showcasecore.FancyShowCaseBuilder
import showcasecore.ShowCaseViewBinder
import util.CloseableUtils

@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class FancyShowCaseView(val activity: Activity, val props: FancyShowCaseBuilder, val presenter: ShowCaseViewBinder) :
    FrameLayout(activity) {
    val root: ViewGroup? = CloseableUtils.rootView(activity)
    private val prefs get() = activity.getSharedPreferences("showcase_shown", Context.MODE_PRIVATE)

    /** Attaches the overlay after the builder's delay (DispatchRunnable's last branch), unless disabled or shown before. */
    fun show() {
        if (!props.enabled || props.id?.let { prefs.getBoolean(it, false) } == true) return
        Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(this, SHOW), props.delay.toLong())
    }

    fun setupTouchListener() = setOnTouchListener { _, event ->
        if (props.closeOnTouch && event.action == MotionEvent.ACTION_DOWN) hide()
        !props.clickThrough
    }

    fun setCalculatorParams() = presenter.calculate(props.focusView, props.focusShape, root)

    fun inflateContent() {
        if (props.customView == 0) return
        val content = LayoutInflater.from(activity).inflate(props.customView, this, false)
        addView(content)
        props.listener?.onViewInflated(content)
    }

    fun startEnterAnimation() {
        alpha = 0f
        animate().alpha(1f).setDuration(300)
    }

    fun writeShown() {
        props.id?.let { prefs.edit().putBoolean(it, true).apply() }
    }

    fun hide() {
        root?.removeView(this)
    }

    companion object {
        const val SHOW = 21
    }
}
