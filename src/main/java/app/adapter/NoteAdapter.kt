/*
 * Shows notes as a diffed list where a selected note gets white text on a highlighted background
 * and others get black text on the note background. ListAdapter computes row changes with one
 * shared NoteDiffCallback, built with the argument 1. Rows come from note_item and are wrapped in
 * NoteViewHolder. A tap on a title goes to an ActionClickListener given the adapter, the note, the
 * holder and the code 1.
 */
package app.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import dialogcallback.NoteCallback
import app.tasks.NoteItemBinding
import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.model.Note

/**
 * The unchecked cast is needed because DIFF_CALLBACK is passed to ListAdapter as an item callback
 * for Note.
 */
@Suppress("UNCHECKED_CAST")
class NoteAdapter(
    val context: Context,
    val noteCallback: NoteCallback
) : ListAdapter<Note, RecyclerView.ViewHolder>(DIFF_CALLBACK as DiffUtil.ItemCallback<Note>) {
    companion object {
        /**
         * A single instance is created for the class and used by every NoteAdapter.
         */
        private val DIFF_CALLBACK = NoteDiffCallback(1)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.note_item, parent, false).run {
            NoteViewHolder(
                this@NoteAdapter,
                NoteItemBinding.bind(this)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem reads from the list last committed through submitList, not from any list the
        // caller still holds.
        val currentNote = getItem(position)
        val viewHolder = holder as NoteViewHolder
        viewHolder.binding.run {
            tvTitleNote.text = currentNote.name
            Log.d("1B", "binData: A")
            // Both branches set both colors, so a recycled row never keeps the colors of the note
            // it showed before.
            if (currentNote.isSelected) {
                tvTitleNote.setTextColor(ContextCompat.getColor(context, R.color.white))
                cardNote.setBackgroundColor(ContextCompat.getColor(context, R.color.EFBD0000))
            } else {
                tvTitleNote.setTextColor(ContextCompat.getColor(context, R.color.black))
                cardNote.setBackgroundColor(ContextCompat.getColor(context, R.color.note_background))
            }
            tvTitleNote.setOnClickListener(ActionClickListener(viewHolder.adapter, currentNote, viewHolder, 1))
        }
    }

    override fun submitList(list: List<Note>?) {
        // ListAdapter ignores a submission of the very list instance it already holds, so copying
        // into a new list makes a changed list the caller mutated and resubmits still get diffed;
        // null passes through and clears the list.
        super.submitList(list?.toList())
    }
}
