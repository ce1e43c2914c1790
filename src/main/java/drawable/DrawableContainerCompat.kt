/*
 * animate(true) snaps the container to its current state at once; animate(false) does nothing.
 */
package drawable

import android.graphics.drawable.DrawableContainer

/** A container drawable whose posted fade step ends the running fade (the platform's animate() is hidden). */
open class DrawableContainerCompat : DrawableContainer() {
    fun animate(schedule: Boolean) {
        if (schedule) jumpToCurrentState()
    }
}
