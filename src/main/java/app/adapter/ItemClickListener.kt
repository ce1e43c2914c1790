/*
 * Opens a screen for a tapped row, chosen by kind: 0 starts InfoActivity with the whole Info under
 * INFOR_CONTENT, 1 starts AddRecordActivity with the record id under RECORD_ID, and any other kind
 * starts AddReminderActivity with the reminder id under REMINDER_ID. Each intent is started from
 * the fragment held by the adapter's callback. The adapter and item must be of the types that kind
 * implies.
 */
package app.adapter

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welvavik.pressure.tracker.bp.model.Info
import com.welvavik.pressure.tracker.bp.model.MyRecord
import com.welvavik.pressure.tracker.bp.model.Reminder
import com.welvavik.pressure.tracker.bp.ui.activity.AddRecordActivity
import com.welvavik.pressure.tracker.bp.ui.activity.AddReminderActivity
import com.welvavik.pressure.tracker.bp.ui.activity.InfoActivity

class ItemClickListener(
    private val owner: RecyclerView.Adapter<*>,
    private val item: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val adapter = this.owner


        when (kind) {
            0 -> {
                val infoAdapter = adapter as InfoAdapter
                val info = item as Info

                // requireContext throws IllegalStateException when the fragment is not attached,
                // so a click after detaching fails here.
                infoAdapter.callback.fragment.requireContext().let {
                    infoAdapter.callback.fragment.startActivity(
                        Intent(
                            it,
                            InfoActivity::class.java
                        ).putExtra("INFOR_CONTENT", info)
                    )
                }

            }

            1 -> {
                val recordAdapter = adapter as RecordAdapter
                val myRecord = item as MyRecord
                recordAdapter.callback.fragment.requireContext().let {
                    recordAdapter.callback.fragment.startActivity(
                        Intent(it, AddRecordActivity::class.java).putExtra(
                            "RECORD_ID", myRecord.id
                        )
                    )
                }
            }

            else -> {
                val reminderAdapter = adapter as ReminderAdapter
                val remind = item as Reminder

                reminderAdapter.callback.fragment.apply {
                    startActivity(
                        Intent(requireContext(), AddReminderActivity::class.java).putExtra(
                            "REMINDER_ID", remind.id
                        )
                    )
                }
            }


        }
    }
}
