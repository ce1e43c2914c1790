/*
 * Replaces a color's alpha; setAlphaComponent throws for alpha outside 0 to 255.
 */
package app.graphics

import androidx.core.graphics.ColorUtils

object ColorTools {
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
