/*
 * Checks under a plain Application that the app's own string resources resolve in the test build,
 * using app_name as the probe.
 */
package com.welvavik.pressure.tracker.bp

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourcesTest {
    @Test
    fun appResourcesLoad() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Blood Pressure Tracker", context.getString(R.string.app_name))
    }
}
