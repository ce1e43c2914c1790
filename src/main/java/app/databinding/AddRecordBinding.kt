package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.shawnlin.numberpicker.NumberPicker
import com.welvavik.pressure.tracker.bp.R

class AddRecordBinding(val root: View) {
    val a: View = root.findViewById(R.id.btn_record_note)
    val b: View = root.findViewById(R.id.btn_record_save)
    val c: View = root.findViewById(R.id.iv_record_back)
    val d: View = root.findViewById(R.id.btn_record_delete)
    val e: View = root.findViewById(R.id.iv_record_info)
    val f: View = root.findViewById(R.id.layout_record_date)
    val g: View = root.findViewById(R.id.level_pre_high)
    val h: View = root.findViewById(R.id.level_stage1)
    val i: View = root.findViewById(R.id.level_stage2)
    val j: View = root.findViewById(R.id.level_severe)
    val k: View = root.findViewById(R.id.level_too_low)
    val l: View = root.findViewById(R.id.level_ideal)
    val m: NumberPicker = root.findViewById(R.id.diastolic_picker)
    val n: NumberPicker = root.findViewById(R.id.pulse_picker)
    val o: NumberPicker = root.findViewById(R.id.systolic_picker)
    val p: TextView = root.findViewById(R.id.tv_record_level)
    val q: TextView = root.findViewById(R.id.tv_record_notes)
    val r: TextView = root.findViewById(R.id.tv_record_date)
    val s: TextView = root.findViewById(R.id.tv_record_title)
    val systolicPicker get() = o
    val diastolicPicker get() = m
    val pulsePicker get() = n

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = AddRecordBinding(inflater.inflate(R.layout.activity_add_record, null, false))
    }
}
