/*
 * Builds the launch chain from three helpers. launch() turns an explicit intent into a resumed
 * activity. The loop in start() replaces the current activity whenever that activity starts
 * another. texts() then collects what the final screen shows.
 */
package com.welvavik.pressure.tracker.bp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

// Starts the app in its host here (README: mvn -B -q test -Dtest=StartApp): launches the manifest's launcher
// activity, lets the app go on by itself, then prints the screen it reaches and saves it as target/first-screen.png.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Fails with a NullPointerException if the manifest declares no launcher activity for this
        // package.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = launch(intent)
        // Forty rounds of 250 ms advance the main looper by 10 s of simulated time. The short real
        // sleep gives background threads a chance to post their results before the next round.
        repeat(40) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
            Thread.sleep(25)
            // Each started activity replaces the current one, so the loop ends on the last screen
            // reached, and earlier activities are simply left as they are.
            shadowOf(activity).nextStartedActivity?.let { activity = launch(it) }
        }
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.simpleName}")
        texts(root).forEach { println("  $it") }
        // The decor view already has its size after setup(), and NATIVE graphics mode makes draw()
        // produce real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The target directory must already exist, as it does after a Maven build, or opening the
        // file throws.
        File("target/first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /**
     * Walks the tree depth-first. A view that is INVISIBLE or GONE hides its whole subtree,
     * buttons count as TextViews, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
