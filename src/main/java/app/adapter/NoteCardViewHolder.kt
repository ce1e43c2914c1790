package app.adapter

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.NoteCardItemBinding

/**
 * Keeps its adapter so the click listener built at bind time can reach it.
 */
class NoteCardViewHolder(
    val adapter: NoteCardAdapter,
    val binding: NoteCardItemBinding
) : RecyclerView.ViewHolder(binding.e as RelativeLayout) {
    companion object {
        const val DEFAULT_INDEX = 0
    }
}
