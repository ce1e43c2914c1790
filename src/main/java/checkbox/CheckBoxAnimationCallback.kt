/*
 * Animation callback keeping a reference to its MaterialCheckBox, overriding no hooks.
 */
package checkbox

import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.google.android.material.checkbox.MaterialCheckBox

class CheckBoxAnimationCallback(@JvmField val checkBox: MaterialCheckBox) : Animatable2Compat.AnimationCallback()
