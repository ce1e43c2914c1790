package databinding

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

// The record row's view binding, filled view by view by RecordAdapter.
class ItemRecordBinding {
    var a: RelativeLayout? = null
    var b: ImageView? = null
    var c: ImageView? = null
    var d: TextView? = null
    var e: TextView? = null
    var f: TextView? = null
    var g: TextView? = null
    var h: TextView? = null
    val root get() = a!!
}
