/*
 * Shows a fixed list of Info entries as cards. Each bind sets the icon, title and card colour from
 * the entry's resource ids and attaches an ItemClickListener of kind 0, which opens the info
 * screen through the callback's fragment.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.InfoBinding
import app.info.InfoCallback
import com.welvavik.pressure.tracker.bp.model.Info

class InfoAdapter(
    val context: Context,
    val listInfo: List<Info>,
    val callback: InfoCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return listInfo.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as InfoViewHolder
        val info = listInfo[position]

        // iconTittle and colorBackground are resource ids, resolved against the adapter's context.
        viewHolder.binding.icon.setImageDrawable(
            ContextCompat.getDrawable(
                viewHolder.adapter.context,
                info.iconTittle
            )
        )
        viewHolder.binding.title.text = info.tittle
        viewHolder.binding.card.setCardBackgroundColor(
            ContextCompat.getColor(viewHolder.adapter.context, info.colorBackground)
        )


        // A new listener is made on every bind, so a recycled holder always opens the entry it now
        // shows.
        val listener = ItemClickListener(viewHolder.adapter, info, 0)
        viewHolder.binding.card.setOnClickListener(listener)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            InfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)


        return InfoViewHolder(this@InfoAdapter, binding)
    }

}
