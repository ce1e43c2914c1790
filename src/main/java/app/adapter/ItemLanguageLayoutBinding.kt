/*
 * A hand-written binding for the language list row: the constructor looks up each child view once,
 * and inflate or bind builds it from a layout or an existing view.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.welvavik.pressure.tracker.bp.R

class ItemLanguageLayoutBinding(val root: View) {
    /**
     * findViewById returns a platform type, so a layout without this id fails at construction with
     * a NullPointerException rather than later.
     */
    val card: MaterialCardView = root.findViewById(R.id.card)
    val imgLanguage: ImageView = root.findViewById(R.id.img_language)
    val tvLanguageName: TextView = root.findViewById(R.id.tv_language_name)
    val ivSelected: ImageView = root.findViewById(R.id.iv_selected)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.item_language_layout, parent, attach))

        @JvmStatic
        fun bind(view: View) = ItemLanguageLayoutBinding(view)
    }
}
