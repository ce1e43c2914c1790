package app.adapter

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.u_2

/**
 * Keeps its adapter so the click listener built at bind time can reach it.
 */
class NoteCardViewHolder(
    val adapter: NoteCardAdapter,
    val binding: u_2
) : RecyclerView.ViewHolder(binding.e as RelativeLayout) {
    companion object {
        const val DEFAULT_INDEX = 0
    }
}
