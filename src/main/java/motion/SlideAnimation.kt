/*
 * Keeps the last offset passed to updateTranslation; updateTranslation does not move the view
 * itself.
 */
package motion

import android.view.View

// Slides targetView; translation is the offset last applied.
class SlideAnimation(@JvmField val targetView: View) {
    @JvmField
    var translation = 0f

    fun updateTranslation(value: Float) {
        translation = value
    }
}
