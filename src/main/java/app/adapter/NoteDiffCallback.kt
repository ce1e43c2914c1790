package app.adapter

import androidx.recyclerview.widget.DiffUtil
import com.welvavik.pressure.tracker.bp.model.Note

/**
 * With kind 1, identity compares only selection state; any other kind uses equals. Contents match
 * when names match.
 */
class NoteDiffCallback(
    private val kind: Int
) : DiffUtil.ItemCallback<Note>() {

    override fun areItemsTheSame(oldItem: Note, newItem: Note): Boolean {

        return when (kind) {
            1 -> {
                return oldItem.isSelected == newItem.isSelected
            }
            else -> {
                return oldItem == newItem
            }
        }


    }

    override fun areContentsTheSame(oldItem: Note, newItem: Note): Boolean {


        return oldItem.name == newItem.name

    }
}
