/*
 * Binds the splash layout: inflate creates activity_splash and hands it to bind, and the progress
 * bar is looked up once, failing with NullPointerException if absent.
 */
package app.tasks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.welvavik.pressure.tracker.bp.R

class ActivitySplashBinding(val root: View) {
    val progressBar: ProgressBar = root.findViewById(R.id.progress_bar)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.activity_splash, parent, attach))

        @JvmStatic
        fun bind(view: View) = ActivitySplashBinding(view)
    }
}
