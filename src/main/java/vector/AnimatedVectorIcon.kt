/*
 * Forwards drawing to the wrapped drawable through DrawableWrapper and adds a list of animation
 * callbacks, empty at first.
 */
package vector

import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

// An animated icon drawable with the callbacks to run around its animation.
class AnimatedVectorIcon(drawable: Drawable) : DrawableWrapper(drawable) {
    @JvmField
    val animationCallbacks = ArrayList<Animatable2Compat.AnimationCallback>()
}
