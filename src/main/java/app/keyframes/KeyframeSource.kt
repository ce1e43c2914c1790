/*
 * A keyframe source that reports its tag, bounds and AnimationFrame; trySetValue returns whether
 * it accepted the value.
 */
package app.keyframes

import app.anim.AnimationFrame

interface KeyframeSource {
    fun reset()
    fun canApply(now: Float): Boolean
    fun getTag(): String?
    fun isEmpty(): Boolean
    fun trySetValue(value: Float): Boolean
    fun getAnimation(): AnimationFrame
    fun getMinValue(): Float
    fun getScale(): Float
}
