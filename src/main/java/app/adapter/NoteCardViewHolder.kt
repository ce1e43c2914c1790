/*
 * Card row holder that keeps the owning NoteCardAdapter and the row's hand-built binding.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import databinding.NoteCardItemBinding

class NoteCardViewHolder(
    val adapter: NoteCardAdapter,
    val binding: NoteCardItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val DEFAULT_INDEX = 0
    }
}
