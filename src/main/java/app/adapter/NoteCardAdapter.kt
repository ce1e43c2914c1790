/*
 * Shows notes as cards in a diffed list, each showing only the note's name. Its rows are bound by
 * hand: the note_card_item layout is inflated and its card, inner layout and title are looked up
 * by id in that order. All three must be present, or creation fails with an exception naming the
 * first missing id. A card tap goes to an ActionClickListener given the adapter, the note, the
 * holder and the code 2.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import dialogs.NoteCardCallback
import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.model.Note
import com.google.android.material.card.MaterialCardView
import databinding.NoteCardItemBinding

/**
 * The cast lets the shared callback, built with the argument 2, serve as a Note item callback.
 */
@Suppress("UNCHECKED_CAST")
class NoteCardAdapter(
    context: Context,
    val noteCallback: NoteCardCallback
) : ListAdapter<Note, RecyclerView.ViewHolder>(
    DIFF_CALLBACK as DiffUtil.ItemCallback<Note>
) {
    companion object {
        private val DIFF_CALLBACK = NoteDiffCallback(2)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The view is not attached to the parent, so RecyclerView can add it when it places the
        // row.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.note_card_item, parent, false)
        // The id of the first child that cannot be found is reported in the exception
        var missingId = R.id.card_view
        val cardView = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card_view)
        if (cardView != null) {
            missingId = R.id.layout_note_card
            val layoutNoteCard = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.layout_note_card)
            if (layoutNoteCard != null) {
                missingId = R.id.tv_title_note
                val tvTitleItem = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title_note)
                if (tvTitleItem != null) {
                    return NoteCardViewHolder(
                        this,
                        NoteCardItemBinding(view as RelativeLayout, cardView, layoutNoteCard, tvTitleItem)
                    )
                }
            }
        }
        // This line is reached only if some lookup returned null; for example, with the card
        // present but no layout_note_card, the message names layout_note_card.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The holder is always a NoteCardViewHolder because onCreateViewHolder returns no other
        // type.
        val currentNote = getItem(position)
        (holder as NoteCardViewHolder).binding.run {
            tvTitleNote.text = currentNote.name
            cardView.setOnClickListener(ActionClickListener(holder.adapter, currentNote, holder, 2))
        }
    }

    override fun submitList(list: List<Note>?) {
        // The list is copied so that a caller-mutated list passed again is still diffed; null
        // clears the list.
        super.submitList(list?.toList())
    }
}
