/*
 * Note row holder that keeps the owning NoteAdapter and the row's view binding.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.tasks.NoteItemBinding

class NoteViewHolder(
    val adapter: NoteAdapter,
    val binding: NoteItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val DEFAULT_INDEX = 0
    }
}
