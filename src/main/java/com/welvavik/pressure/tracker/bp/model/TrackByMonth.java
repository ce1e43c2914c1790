/*
 * Holds one month's systolic and diastolic pair, keyed by a month string in yyyyMM form, and
 * derives display labels from it. The level label comes from DisplayUtils.getScoreLabel, and the
 * month label is parsed from the key. The stored display name is returned only when parsing fails.
 */
package com.welvavik.pressure.tracker.bp.model;

import app.misc.DisplayUtils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TrackByMonth {
    private String levelTrackName;
    private int systolic;
    private int diastolic;
    /**
     * Expected as yyyyMM; getNameDateDisplayByMonth parses it on each call.
     */
    private String month_spec;
    private String nameDateDisplayByMonth;

    public TrackByMonth(String month,int systolic,int diastolic){
        this.month_spec = month;
        this.systolic = systolic;
        this.diastolic = diastolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    /**
     * Computed from the current readings each time, so the levelTrackName field set by its setter
     * is never returned here.
     */
    public String getLevelTrackName(Context context) {
        return DisplayUtils.getScoreLabel(context,getSystolic(),getDiastolic());
    }

    public String getMonth_spec() {
        return month_spec;
    }

    public String getNameDateDisplayByMonth() {
        try {
            // Parsing with yyyyMM sets the day to the first of that month; a null or malformed key
            // throws and takes the catch branch.
            Date date = new SimpleDateFormat("yyyyMM").parse(getMonth_spec());
            SimpleDateFormat sdf_display= new SimpleDateFormat("MMM yyyy");
            // Month digits 03 give "Mar" followed by the four-digit year, in the default locale.
            return sdf_display.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            // This fallback is null unless setNameDateDisplayByMonth was called.
            return nameDateDisplayByMonth;
        }
    }

    public int getSystolic() {
        return systolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public void setLevelTrackName(String levelTrackName) {
        this.levelTrackName = levelTrackName;
    }

    public void setMonth_spec(String month_spec) {
        this.month_spec = month_spec;
    }

    public void setNameDateDisplayByMonth(String nameDateDisplayByMonth) {
        this.nameDateDisplayByMonth = nameDateDisplayByMonth;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }
}
