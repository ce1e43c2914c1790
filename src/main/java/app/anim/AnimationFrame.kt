/*
 * A class with no members; instances carry no state of their own.
 */
package app.anim

class AnimationFrame
