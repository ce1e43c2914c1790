/*
 * Wraps an already inflated note item view, finding its card and title once; a missing id throws
 * NullPointerException at construction.
 */
package app.tasks

import android.view.View
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.welvavik.pressure.tracker.bp.R

class NoteItemBinding(val root: View) {
    val cardNote: MaterialCardView = root.findViewById(R.id.card_note)
    val tvTitleNote: TextView = root.findViewById(R.id.tv_title_note)

    companion object {
        @JvmStatic
        fun bind(view: View) = NoteItemBinding(view)
    }
}
