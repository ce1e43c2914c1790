/*
 * Row holder that keeps the owning ImageAdapter and the row's view binding.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.listener.ImageItemBinding

class ImageViewHolder(
    val adapter: ImageAdapter,
    val binding: ImageItemBinding
) : RecyclerView.ViewHolder(binding.root)
