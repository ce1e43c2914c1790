// Stand-in for florent37's SingleDateAndTimePicker (not served): day, hour, minute and AM/PM wheels giving a Date.
package com.github.florent37.singledateandtimepicker

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Unlike the library, which draws its own wheel views, this stub lines up four framework
 * NumberPickers, and its day wheel runs only from DAYS days back to today.
 */
class SingleDateAndTimePicker(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val now = Calendar.getInstance()
    val dayPicker = NumberPicker(context)
    val hourPicker = NumberPicker(context)
    val minutePicker = NumberPicker(context)
    val amPmPicker = NumberPicker(context)
    private var isAmPm = false

    init {
        val format = SimpleDateFormat("EEE d MMM")
        dayPicker.minValue = 0
        dayPicker.maxValue = DAYS
        dayPicker.displayedValues = Array(DAYS + 1) { i ->
            format.format((now.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, i - DAYS) }.time)
        }
        dayPicker.value = DAYS
        hourPicker.maxValue = 23
        hourPicker.value = now.get(Calendar.HOUR_OF_DAY)
        minutePicker.minValue = 0
        minutePicker.maxValue = 59
        minutePicker.value = now.get(Calendar.MINUTE)
        amPmPicker.minValue = 0
        amPmPicker.maxValue = 1
        amPmPicker.displayedValues = arrayOf("AM", "PM")
        amPmPicker.visibility = GONE
        listOf(dayPicker, hourPicker, minutePicker, amPmPicker).forEach { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    }

    fun setIsAmPm(isAmPm: Boolean) {
        val hour = date.let { Calendar.getInstance().apply { time = it }.get(Calendar.HOUR_OF_DAY) }
        this.isAmPm = isAmPm
        hourPicker.minValue = if (isAmPm) 1 else 0
        hourPicker.maxValue = if (isAmPm) 12 else 23
        hourPicker.value = if (isAmPm) (hour + 11) % 12 + 1 else hour
        amPmPicker.value = hour / 12
        amPmPicker.visibility = if (isAmPm) VISIBLE else GONE
    }

    val date: Date get() {
        val hour = if (!isAmPm) hourPicker.value else hourPicker.value % 12 + 12 * amPmPicker.value
        return (now.clone() as Calendar).apply {
            add(Calendar.DAY_OF_YEAR, dayPicker.value - DAYS)
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minutePicker.value)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
    }

    companion object { const val DAYS = 365 }
}
