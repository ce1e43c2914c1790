/*
 * Stores one pressure reading with its time, notes and category label. Notes are kept as a JSON
 * array string and turned into display text when asked, and the day and year keys are formatted
 * from dateTime.
 */
package com.welvavik.pressure.tracker.bp.model

import android.content.Context

import app.misc.DisplayUtils

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONArray

class MyRecord {
    var id: Long = 0

    var systolic = 0

    var diastolic = 0

    var pulse = 0

    var dateTime: Long = 0

    var listNotes: String = "" // json string

    var levelTrackName: String? = null

    private var daySpec: String? = null

    private var yearSpec: String? = null

    constructor()

    constructor(systolic: Int, diastolic: Int, pulse: Int, dateTime: Long) {
        this.systolic = systolic
        this.diastolic = diastolic
        this.pulse = pulse
        this.dateTime = dateTime
    }

    /**
     * Empty notes return "" without parsing. Otherwise each element must be an object with a
     * string "name", or JSONException is thrown, and names are joined with ", ".
     */
    fun displayListNote(): String {
        return if(listNotes.length == 0) "" else {
            val rawData = JSONArray(listNotes)
            return (0 until rawData.length()).map {
                rawData.getJSONObject(it).getString("name")
            }.joinToString(", ")
        }

    }

    /**
     * Formats dateTime in the default time zone on each call, so it follows later changes to
     * dateTime.
     */
    fun getDaySpec(): String {
        return SimpleDateFormat("yyyyMMdd").format(Date(this.dateTime))
    }

    fun getYearSpec(): String {
        return SimpleDateFormat("yyyy").format(Date(this.dateTime))
    }

    /**
     * The label comes from systolic and diastolic only; pulse is not passed.
     */
    fun getLevelTrackNameValue(context: Context): String {
        return DisplayUtils.getScoreLabel(context, systolic, diastolic)
    }

    fun setDaySpec(daySpec: String?) {
        this.daySpec = daySpec
    }

    fun setYearSpec(yearSpec: String?) {
        this.yearSpec = yearSpec
    }
}
