/*
 * Parses a content part's trimmed text as HTML in compact mode.
 */
package textutil

import androidx.core.text.HtmlCompat
import misc.ContentPart

object HtmlText {
    @JvmStatic
    fun render(part: ContentPart): CharSequence =
        HtmlCompat.fromHtml(part.text.trim(), HtmlCompat.FROM_HTML_MODE_COMPACT)
}
