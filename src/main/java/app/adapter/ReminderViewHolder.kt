package app.adapter

import androidx.recyclerview.widget.RecyclerView
import databinding.ReminderItemBinding

/**
 * The binding's root view is the row and also receives item clicks.
 */
class ReminderViewHolder(
    val adapter: ReminderAdapter,
    val binding: ReminderItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
