/*
 * Holds one day's systolic and diastolic pair, keyed by a day string in yyyyMMdd form, and derives
 * display labels from it. The level label comes from DisplayUtils.getScoreLabel, and the month and
 * week labels are parsed from the day string. The stored name fields are returned only when
 * parsing fails. The levelTrackName field can be set, but getLevelTrackName computes its label
 * without reading it.
 */
package com.welvavik.pressure.tracker.bp.model;

import app.misc.DisplayUtils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TrackByDay {
    public String levelTrackName;
    public int systolic;
    public int diastolic;
    /**
     * Expected in yyyyMMdd form; both date getters parse it on every call.
     */
    public String daySpec;
    public String nameDateDisplayByMonth;
    public String nameDateDisplayByWeek;

    public TrackByDay(String day,int systolic,int diastolic){
        this.daySpec = day;
        this.systolic = systolic;
        this.diastolic = diastolic;
    }

    public String getDay_spec() {
        return daySpec;
    }

    public int getDiastolic() {
        return diastolic;
    }

    /**
     * The context is passed to getScoreLabel together with the current readings, so the label
     * follows any later setter calls.
     */
    public String getLevelTrackName(Context context) {
        return DisplayUtils.getScoreLabel(context,getSystolic(),getDiastolic());
    }

    public String getNameDateDisplayByMonth() {
        try {
            // A null or unparseable day string throws, and the catch returns the stored month
            // name, which is null unless it was set.
            Date date = new SimpleDateFormat("yyyyMMdd").parse(getDay_spec());
            SimpleDateFormat sdf_display= new SimpleDateFormat("MMM",Locale.getDefault());
            // Formats with the default locale; month digits 03 give "Mar" in an English locale.
            return sdf_display.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return nameDateDisplayByMonth;
        }
    }


    public String getNameDateDisplayByWeek() {
        try {
            Date date = new SimpleDateFormat("yyyyMMdd").parse(getDay_spec());
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Moves back to the calendar's first day of the same week, which depends on the
            // locale: with a Sunday start, a Wednesday becomes the Sunday three days earlier.
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
            Date firstDayOfTheWeek = c.getTime();
            // No locale is passed, so month names follow the default locale while the "Week of "
            // prefix stays fixed.
            SimpleDateFormat sdf_display= new SimpleDateFormat("MMM dd, yyyy");
            return "Week of " + sdf_display.format(firstDayOfTheWeek);
        } catch (Exception e) {
            e.printStackTrace();
            // Returned when parsing fails; it is null unless setNameDateDisplayByWeek was called.
            return nameDateDisplayByWeek;
        }
    }

    public int getSystolic() {
        return systolic;
    }

    public void setDay_spec(String day_spec) {
        this.daySpec = day_spec;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public void setLevelTrackName(String levelTrackName) {
        this.levelTrackName = levelTrackName;
    }

    public void setNameDateDisplayByMonth(String nameDateDisplayByMonth) {
        this.nameDateDisplayByMonth = nameDateDisplayByMonth;
    }

    public void setNameDateDisplayByWeek(String nameDateDisplayByWeek) {
        this.nameDateDisplayByWeek = nameDateDisplayByWeek;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }
}
