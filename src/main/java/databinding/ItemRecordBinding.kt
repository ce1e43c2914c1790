/*
 * Every field starts null and is assigned one by one after creation. Read root only after rootView
 * is set.
 */
package databinding

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

// The record row's view binding, filled view by view by RecordAdapter.
class ItemRecordBinding {
    var rootView: RelativeLayout? = null
    var ivRecordSys: ImageView? = null
    var ivRecordDia: ImageView? = null
    var tvRecordRowDate: TextView? = null
    var tvRecordRowNote: TextView? = null
    var tvRecordRowPressure: TextView? = null
    var tvRecordRowPulse: TextView? = null
    var tvRecordRowStatus: TextView? = null
    /**
     * Throws NullPointerException while rootView is still null.
     */
    val root get() = rootView!!
}
