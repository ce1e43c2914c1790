package app.adapter

import androidx.recyclerview.widget.RecyclerView
import databinding.ReminderItemBinding

/**
 * The binding's primary view is the row root and also receives item clicks.
 */
class ReminderViewHolder(
    val adapter: ReminderAdapter,
    val binding: ReminderItemBinding
) : RecyclerView.ViewHolder(binding.primary) {

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
