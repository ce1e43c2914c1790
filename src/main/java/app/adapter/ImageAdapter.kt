/*
 * Shows a list of drawable resource ids as images in a RecyclerView. Each row is inflated from the
 * image_item layout and wrapped in an ImageViewHolder that holds both the binding and this
 * adapter, and binding loads the drawable for the row's id through the adapter's context.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.listener.ImageItemBinding
import com.welvavik.pressure.tracker.bp.R

class ImageAdapter(val context: Context, private val listImage: List<Int>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.image_item, parent, false)
            .run {
                ImageViewHolder(
                    this@ImageAdapter,
                    ImageItemBinding.bind(this)
                )
            }
    }

    override fun getItemCount(): Int {
        return listImage.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val imageRes = listImage[position]
        // The cast holds because onCreateViewHolder only ever returns ImageViewHolder instances.
        val viewHolder = holder as ImageViewHolder
        viewHolder.binding.run {
            // The drawable is resolved through the adapter's context taken from the holder, not
            // the parent view's context.
            image.setImageDrawable(
                ContextCompat.getDrawable(viewHolder.adapter.context, imageRes)
            )
        }
    }
}
