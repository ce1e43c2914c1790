/*
 * A text fragment, empty by default, with an optional style.
 */
package misc

class ContentPart {
    var text: String = ""
    var style: ContentStyle? = null
}
