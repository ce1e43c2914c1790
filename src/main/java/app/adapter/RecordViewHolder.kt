package app.adapter

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemRecordBinding

/**
 * The binding's rootView must be set, or construction throws.
 */
class RecordViewHolder(

    val adapter: RecordAdapter,
    val binding: ItemRecordBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        val viewType = 0
    }
}
