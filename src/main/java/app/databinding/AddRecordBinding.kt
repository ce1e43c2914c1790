/*
 * The binding for the add-record screen: the constructor resolves every control once from the
 * inflated activity layout, so the screen reads its pickers, level markers and labels as plain
 * fields.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.shawnlin.numberpicker.NumberPicker
import com.welvavik.pressure.tracker.bp.R

class AddRecordBinding(val root: View) {
    /**
     * Buttons and the level views are typed View, so callers get only View methods unless they
     * cast.
     */
    val btnRecordNote: View = root.findViewById(R.id.btn_record_note)
    val btnRecordSave: View = root.findViewById(R.id.btn_record_save)
    val ivRecordBack: View = root.findViewById(R.id.iv_record_back)
    val btnRecordDelete: View = root.findViewById(R.id.btn_record_delete)
    val ivRecordInfo: View = root.findViewById(R.id.iv_record_info)
    val layoutRecordDate: View = root.findViewById(R.id.layout_record_date)
    val levelPreHigh: View = root.findViewById(R.id.level_pre_high)
    val levelStage1: View = root.findViewById(R.id.level_stage1)
    val levelStage2: View = root.findViewById(R.id.level_stage2)
    val levelSevere: View = root.findViewById(R.id.level_severe)
    val levelTooLow: View = root.findViewById(R.id.level_too_low)
    val levelIdeal: View = root.findViewById(R.id.level_ideal)
    /**
     * The explicit type makes Kotlin cast the result, so a different widget class under this id
     * throws ClassCastException at construction.
     */
    val diastolicPicker: NumberPicker = root.findViewById(R.id.diastolic_picker)
    val pulsePicker: NumberPicker = root.findViewById(R.id.pulse_picker)
    val systolicPicker: NumberPicker = root.findViewById(R.id.systolic_picker)
    val tvRecordLevel: TextView = root.findViewById(R.id.tv_record_level)
    val tvRecordNotes: TextView = root.findViewById(R.id.tv_record_notes)
    val tvRecordDate: TextView = root.findViewById(R.id.tv_record_date)
    val tvRecordTitle: TextView = root.findViewById(R.id.tv_record_title)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = AddRecordBinding(inflater.inflate(R.layout.activity_add_record, null, false))
    }
}
