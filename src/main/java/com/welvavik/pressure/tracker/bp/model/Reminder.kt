/*
 * Reminder settings; id defaults to the creation time in milliseconds.
 */
package com.welvavik.pressure.tracker.bp.model

data class Reminder(
    var id: Long = System.currentTimeMillis(),
    var name: String,
    var time: Long,
    var daysOfWeek: List<Int> = ArrayList(),
    var isActive: Boolean = false
)
