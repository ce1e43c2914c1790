/*
 * The counter never drops below zero, so a call to endAnimations at zero is ignored.
 */
package transition

// Counts the animators a transition has started; endAnimations marks one finished.
open class TransitionBase {
    @JvmField
    var runningAnimators = 0

    open fun endAnimations() {
        if (runningAnimators > 0) runningAnimators--
    }
}
