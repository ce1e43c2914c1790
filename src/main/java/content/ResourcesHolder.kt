/*
 * Being a Kotlin object, every caller that synchronizes on lock shares the same monitor.
 */
package content

// Lock shared by compat resource look-ups.
object ResourcesHolder {
    @JvmField
    val lock = Any()
}
