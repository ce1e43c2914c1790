package app.adapter

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemRecordBinding

/**
 * The binding's a field must hold a RelativeLayout, or construction throws.
 */
class RecordViewHolder(

    val adapter: RecordAdapter,
    val binding: ItemRecordBinding
) : RecyclerView.ViewHolder(binding.a as RelativeLayout) {

    companion object {
        val viewType = 0
    }
}
