package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.data.EventBuilder

/**
 * The binding's primary view becomes the holder's item view.
 */
class LanguageViewHolder(
    val adapter: LanguageAdapter,
    val binding: EventBuilder
) : RecyclerView.ViewHolder(binding.primary)
