/*
 * Compares list items for DiffUtil. Kind 1 treats two Notes as the same item when their selection
 * flags match, other kinds use equals, and contents match when the names agree.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import com.welvavik.pressure.tracker.bp.model.Note

class NoteDiffCallback(
    private val kind: Int
) : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {

        return when (kind) {
            1 -> {
                return (oldItem as Note).isSelected == (newItem as Note).isSelected
            }
            else -> {
                return oldItem == newItem
            }
        }


    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {


        // as? yields null for non-Note items, so any two non-Notes compare as equal contents.
        return (oldItem as? Note)?.name == (newItem as? Note)?.name

    }
}
