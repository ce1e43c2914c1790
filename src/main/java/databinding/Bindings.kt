/*
 * Hand-written view bindings. Each class looks up its views by id in property initializers, so all
 * lookups happen once at construction. A missing id makes construction throw NullPointerException,
 * because a null platform value is assigned to a non-null property. Each companion inflate builds
 * the layout through inflateView and wraps its root. NoteCardItemBinding instead takes views that
 * were already found.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.welvavik.pressure.tracker.bp.R

/**
 * Inflates with attachToRoot false so the parent still supplies layout params while the returned
 * view stays the layout root. It then adds that root to the parent itself when attach is true.
 * attach true with a null parent throws NullPointerException.
 */
private fun inflateView(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attach: Boolean): View =
    inflater.inflate(layout, parent, false).also { if (attach) parent!!.addView(it) }

/**
 * Home screen with the tracker and histories cards and their labels; fragmentContainer is typed as
 * a plain View.
 */
class FragmentHomeBinding(val root: View) {
    val cvTracker: MaterialCardView = root.findViewById(R.id.cv_tracker)
    val cvHistories: MaterialCardView = root.findViewById(R.id.cv_histories)
    val tvTracker: TextView = root.findViewById(R.id.tv_tracker)
    val tvHistories: TextView = root.findViewById(R.id.tv_histories)
    val fragmentContainer: View = root.findViewById(R.id.fragment_container)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = FragmentHomeBinding(inflateView(inflater, R.layout.fragment_home, parent, attach))
    }
}

/**
 * Tracker screen: the systolic, diastolic and pulse values, next and previous buttons, the
 * add-record card, tabs and the chart.
 */
class FragmentTrackerBinding(val root: View) {
    val tvSystolic: TextView = root.findViewById(R.id.tv_systolic)
    val tvDiastolic: TextView = root.findViewById(R.id.tv_diastolic)
    val tvPulse: TextView = root.findViewById(R.id.tv_pulse)
    val tvRecordType: TextView = root.findViewById(R.id.tv_record_type)
    val btnNext: TextView = root.findViewById(R.id.btn_next)
    val btnPrevious: TextView = root.findViewById(R.id.btn_previous)
    val btnAddRecord: MaterialCardView = root.findViewById(R.id.btn_add_record)
    val tabLayout: TabLayout = root.findViewById(R.id.tab_layout)
    val layoutChart: LinearLayout = root.findViewById(R.id.layout_chart)
    val bpChartView: AAChartView = root.findViewById(R.id.bp_chart_view)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = FragmentTrackerBinding(inflateView(inflater, R.layout.fragment_tracker, parent, attach))
    }
}

/**
 * Histories list with its shimmer placeholder and the add-record card.
 */
class FragmentHistoriesBinding(val root: View) {
    val shimmerLayout: ShimmerFrameLayout = root.findViewById(R.id.shimmer_layout)
    val rvHistories: RecyclerView = root.findViewById(R.id.rv_histories)
    val cvAddRecord: MaterialCardView = root.findViewById(R.id.cv_add_record)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = FragmentHistoriesBinding(inflateView(inflater, R.layout.fragment_histories, parent, attach))
    }
}

/**
 * Date and time picker sheet with cancel and confirm cards.
 */
class DateAndTimeBinding(val root: View) {
    val picker: SingleDateAndTimePicker = root.findViewById(R.id.picker)
    val cancelCard: MaterialCardView = root.findViewById(R.id.cancel_card)
    val confirmCard: MaterialCardView = root.findViewById(R.id.confirm_card)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = DateAndTimeBinding(inflateView(inflater, R.layout.bottom_date_and_time, parent, attach))
    }
}

/**
 * Note sheet: the note list, the delete and save cards, and the add and close views, which are
 * both TextViews.
 */
class BottomNoteBinding(val root: View) {
    val rvNote: RecyclerView = root.findViewById(R.id.rv_note)
    val btnDelete: MaterialCardView = root.findViewById(R.id.btn_delete)
    val btnSave: MaterialCardView = root.findViewById(R.id.btn_save)
    val ivAdd: TextView = root.findViewById(R.id.iv_add)
    val ivClose: TextView = root.findViewById(R.id.iv_close)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = BottomNoteBinding(inflateView(inflater, R.layout.bottom_note, parent, attach))
    }
}

/**
 * Add-note sheet; noteInput is the only EditText in these bindings.
 */
class AddNoteBinding(val root: View) {
    val noteInput: EditText = root.findViewById(R.id.note_input)
    val cancelCard: MaterialCardView = root.findViewById(R.id.cancel_card)
    val confirmCard: MaterialCardView = root.findViewById(R.id.confirm_card)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = AddNoteBinding(inflateView(inflater, R.layout.bottom_add_note, parent, attach))
    }
}

/**
 * Delete-note sheet; its cancel and confirm ids match those of the other sheets, but they come
 * from a different layout.
 */
class DeleteNoteBinding(val root: View) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    val cancelCard: MaterialCardView = root.findViewById(R.id.cancel_card)
    val confirmCard: MaterialCardView = root.findViewById(R.id.confirm_card)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = DeleteNoteBinding(inflateView(inflater, R.layout.bottom_delete_note, parent, attach))
    }
}

/**
 * Built from views the caller has already found, so unlike the others it does no lookup and has no
 * inflate.
 */
class NoteCardItemBinding(val root: RelativeLayout, val cardView: MaterialCardView, val layoutNoteCard: RelativeLayout, val tvTitleNote: TextView)
