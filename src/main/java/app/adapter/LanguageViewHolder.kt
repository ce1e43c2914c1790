package app.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * The binding's root view becomes the holder's item view.
 */
class LanguageViewHolder(
    val adapter: LanguageAdapter,
    val binding: ItemLanguageLayoutBinding
) : RecyclerView.ViewHolder(binding.root)
