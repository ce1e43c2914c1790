/*
 * Two lookups: the weight as an Int and italic as a Boolean.
 */
package typeface

// Reads the style of a font entry.
interface StyleReader {
    fun getWeight(item: Any?): Int
    fun isItalic(item: Any?): Boolean
}
