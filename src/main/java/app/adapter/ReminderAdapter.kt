/*
 * Shows reminders as a diffed list with an on or off switch image, a 24-hour time, a name and the
 * days the reminder repeats on. Rows are matched by id and counted as unchanged when the items are
 * equal. Rows come from reminder_item and are wrapped in ReminderViewHolder. Taps on the switch go
 * to an ActionClickListener given the adapter, the reminder, the holder and the code 3. Taps
 * anywhere else on the row go to an ItemClickListener given the adapter, the reminder and 2.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.misc.DisplayUtils
import app.reminder.ReminderCallback
import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.model.Reminder
import databinding.ReminderItemBinding
import java.text.SimpleDateFormat

class ReminderAdapter(
    private val context: Context,
    val callback: ReminderCallback
) : ListAdapter<Reminder, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Reminder>() {
            // Matching by id lets an edited reminder be treated as the same row, which is updated
            // in place rather than removed and reinserted.
            override fun areItemsTheSame(oldItem: Reminder, newItem: Reminder) = oldItem.id == newItem.id
            // Contents use equals, so any field change rebinds that row.
            override fun areContentsTheSame(oldItem: Reminder, newItem: Reminder) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.reminder_item, parent, false)
            .run {
                ReminderViewHolder(
                    this@ReminderAdapter,
                    ReminderItemBinding.bind(this)
                )
            }
    }

    /**
     * The lint check for SimpleDateFormat without a locale is suppressed for this method.
     */
    @SuppressLint("SimpleDateFormat")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val currentReminder = getItem(position)
        val viewHolder = holder as ReminderViewHolder
        try {
            viewHolder.binding.run {
                // Both branches set the switch image, so a recycled row never shows the previous
                // reminder's state.
                if (currentReminder.isActive) {
                    tgReminder.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_switch_enable
                        )
                    )
                } else {
                    tgReminder.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_switch_disable
                        )
                    )
                }
                // The pattern uses the 24-hour clock with two-digit fields, so 2:05 PM shows as
                // 14:05.
                val sdf = SimpleDateFormat("HH:mm")
                currentTime.text = sdf.format(currentReminder.time)
                contentSleep.text = currentReminder.name
                    // The day names are formatted before the empty check, so formatDayNames also
                    // receives null or empty lists.
                    val daysOfWeekText = DisplayUtils.formatDayNames(currentReminder.daysOfWeek)
                    // A reminder with no repeat days shows an empty days label.
                    if (currentReminder.daysOfWeek.isNullOrEmpty()) {
                        contentReminder.text = ""
                    }
                    else {
                        // Exactly seven entries show Everyday, while six, for example, show the
                        // formatted names after the separator.
                        if (currentReminder.daysOfWeek!!.count() == 7) {
                            contentReminder.text = "|   " + "Everyday"
                        } else {
                            contentReminder.text = "|   " + daysOfWeekText
                        }
                    }
                tgReminder.setOnClickListener(ActionClickListener(viewHolder.adapter, currentReminder, viewHolder, 3))
                // The root gets its own listener, separate from the switch's listener.
                root.setOnClickListener(ItemClickListener(viewHolder.adapter, currentReminder, 2))
            }
        } catch (ignored: Exception) {
        }
    }
}
