/*
 * Pairs an inflated info card binding with its owning adapter.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.databinding.InfoBinding

class InfoViewHolder(
    val adapter: InfoAdapter,
    val binding: InfoBinding
) : RecyclerView.ViewHolder(binding.root)
