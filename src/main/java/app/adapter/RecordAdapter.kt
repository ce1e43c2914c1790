/*
 * Lists MyRecord entries as rows showing pulse, pressure, status, date and notes, with both
 * reading icons tinted by a colour computed from the systolic and diastolic values. Rows are
 * created by inflating item_record and looking up each child view by hand into an
 * ItemRecordBinding, throwing when one is absent. Binding reads those views with !!, relying on
 * creation having filled them. Updates go through ListAdapter with the shared NoteDiffCallback of
 * kind 0, and each row's click opens the record editor through ItemClickListener kind 1.
 */
package app.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.misc.DisplayUtils
import app.fragment.lambda.RecordCallback
import app.misc.AppUtils
import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.model.MyRecord
import databinding.ItemRecordBinding
import java.text.SimpleDateFormat

/**
 * The suppression covers casting the Any-typed diff callback to ItemCallback<MyRecord>, which is
 * unchecked because of type erasure.
 */
@Suppress("UNCHECKED_CAST")
class RecordAdapter(
    val context: Context,
    val callback: RecordCallback
) : ListAdapter<MyRecord, RecyclerView.ViewHolder>(DIFF_CALLBACK as DiffUtil.ItemCallback<MyRecord>) {

    /**
     * Formats as abbreviated month, two-digit day, a comma, year, two spaces and 24-hour time,
     * using the default locale since none is given.
     */
    val dateFormat = SimpleDateFormat("MMM dd,yyyy  HH:mm")

    companion object {
        // Kind 0 makes item identity fall back to equals on the records.
        val DIFF_CALLBACK = NoteDiffCallback(0)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as RecordViewHolder
        val item = getItem(position) as MyRecord
        viewHolder.binding.tvRecordRowPulse!!.text = item.pulse.toString()

        // For systolic 120 and diastolic 80, this shows "120/80".
        viewHolder.binding.tvRecordRowPressure!!.text = "${item.systolic}/${item.diastolic}"

        viewHolder.binding.tvRecordRowStatus!!.text = item.getLevelTrackNameValue(
            viewHolder.adapter.context
        )

        viewHolder.binding.tvRecordRowDate!!.text = viewHolder.adapter.dateFormat.format(item.dateTime)




        // A non-empty note list is shown after a "|  " separator; a null or empty result, or any
        // exception from displayListNote, leaves the field blank.
        try {
            viewHolder.binding.tvRecordRowNote!!.text = "|  ${item.displayListNote()}"
            if (item.displayListNote().isNullOrEmpty()) {
                viewHolder.binding.tvRecordRowNote!!.text = ""
            }
        } catch (_: Exception) {
            viewHolder.binding.tvRecordRowNote!!.text = ""
        }


        // Both icons use the same call with the same arguments, so they always share one colour.
        val colorSy =
            DisplayUtils.getScoreColor(
                viewHolder.adapter.context, item.systolic,
                item.diastolic
            )


        val statusColorSy =
            ColorStateList.valueOf(colorSy)
        // SRC_ATOP paints the tint only where the icon is drawn, keeping its shape.
        ImageViewCompat.setImageTintMode(
            viewHolder.binding.ivRecordSys!!,
            PorterDuff.Mode.SRC_ATOP
        )
        ImageViewCompat.setImageTintList(
            viewHolder.binding.ivRecordSys!!,
            statusColorSy
        )

        val colorDi = DisplayUtils.getScoreColor(
            viewHolder.adapter.context, item.systolic, item.diastolic
        )
        val statusColorDi = ColorStateList.valueOf(colorDi)
        ImageViewCompat.setImageTintMode(
            viewHolder.binding.ivRecordDia!!,
            PorterDuff.Mode.SRC_ATOP
        )
        ImageViewCompat.setImageTintList(
            viewHolder.binding.ivRecordDia!!, statusColorDi
        )

        // Built on each bind, so the click opens the record this holder currently shows.
        val listener = ItemClickListener(viewHolder.adapter, item, 1)
        viewHolder.binding.root.setOnClickListener(listener)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_record, parent, false)

        // each child view is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.iv_record_sys
        val ivType = AppUtils.findChildViewById(view, R.id.iv_record_sys) as ImageView?
        if (ivType != null) {
            missingId = R.id.iv_record_dia
            val ivType2 = AppUtils.findChildViewById(view, R.id.iv_record_dia) as ImageView?
            if (ivType2 != null) {
                missingId = R.id.tv_record_row_date
                val dateText = AppUtils.findChildViewById(view, R.id.tv_record_row_date) as TextView?
                if (dateText != null) {
                    missingId = R.id.tv_record_row_note
                    val noteText = AppUtils.findChildViewById(view, R.id.tv_record_row_note) as TextView?
                    if (noteText != null) {
                        missingId = R.id.tv_record_row_pressure
                        val bpText = AppUtils.findChildViewById(view, R.id.tv_record_row_pressure) as TextView?
                        if (bpText != null) {
                            missingId = R.id.tv_record_row_pulse
                            val pulseText = AppUtils.findChildViewById(view, R.id.tv_record_row_pulse) as TextView?
                            if (pulseText != null) {
                                missingId = R.id.tv_record_row_status
                                val levelText = AppUtils.findChildViewById(view, R.id.tv_record_row_status) as TextView?
                                if (levelText != null) {
                                    // The layout's root must be a RelativeLayout, or this cast
                                    // throws.
                                    val layout = view as RelativeLayout
                                    val binding = ItemRecordBinding()
                                    binding.rootView = layout
                                    binding.ivRecordSys = ivType
                                    binding.ivRecordDia = ivType2
                                    binding.tvRecordRowDate = dateText
                                    binding.tvRecordRowNote = noteText
                                    binding.tvRecordRowPressure = bpText
                                    binding.tvRecordRowPulse = pulseText
                                    binding.tvRecordRowStatus = levelText


                                    return RecordViewHolder(this@RecordAdapter, binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full package:id/name form of the first view not found, for
        // example tv_record_row_note when the note text is absent.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )

    }

}
