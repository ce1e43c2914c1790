package app.adapter

import android.support.v4.media.b_2
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The binding's a field must hold a RelativeLayout, or construction throws.
 */
class RecordViewHolder(

    val adapter: RecordAdapter,
    val binding: b_2
) : RecyclerView.ViewHolder(binding.a as RelativeLayout) {

    companion object {
        val viewType = 0
    }
}
