/*
 * Runs a pooled Room query against the holder's database and maps each cursor row into a list,
 * with kind choosing the row type. Kind 0 reads full MyRecord rows by column name. Kind 1 and
 * every other value read three positional columns into TrackByDay or TrackByMonth. The query stays
 * with this object and is released only when it is finalized, so call can run more than once
 * before then.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import util.AppHelpers;

import com.welvavik.pressure.tracker.bp.model.MyRecord;
import com.welvavik.pressure.tracker.bp.model.TrackByDay;
import com.welvavik.pressure.tracker.bp.model.TrackByMonth;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RecordsQuery implements Callable {
    /**
     * 0 maps to MyRecord, 1 to TrackByDay, and any other value to TrackByMonth.
     */
    public final int kind;
    public final RecordDao_Impl holder;
    public final RoomSQLiteQuery query;

    public RecordsQuery(RecordDao_Impl holder, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Every branch delegates to readRows, which does the real per-kind dispatch.
        switch (kind) {
            case 0:
                return readRows();
            case 1:
                return readRows();
            default:
                return readRows();
        }
    }

    /**
     * Releasing here returns the query to Room's pool only after this object is garbage collected;
     * no branch calls super.finalize.
     */
    @Override
    public final void finalize() {
        switch (kind) {
            case 0:
                query.release();
                return;
            case 1:
                query.release();
                return;
            default:
                query.release();
                return;
        }
    }

    public final ArrayList readRows() {
        switch (kind) {
            case 0: {
                // The cursor is closed in finally, so it is freed even when a getter or setter
                // throws partway through the rows.
                Cursor cursor = AppHelpers.query(holder.database, query);
                try {
                    // Columns are looked up by name, so the select may list them in any order.
                    int dateTimeColumn = AppHelpers.columnIndex(cursor, "dateTime");
                    int daySpecColumn = AppHelpers.columnIndex(cursor, "daySpec");
                    int diastolicColumn = AppHelpers.columnIndex(cursor, "diastolic");
                    int idColumn = AppHelpers.columnIndex(cursor, "id");
                    int levelColumn = AppHelpers.columnIndex(cursor, "levelTrackName");
                    int pulseColumn = AppHelpers.columnIndex(cursor, "pulse");
                    int systolicColumn = AppHelpers.columnIndex(cursor, "systolic");
                    int yearSpecColumn = AppHelpers.columnIndex(cursor, "yearSpec");
                    int notesColumn = AppHelpers.columnIndex(cursor, "listNotes");
                    // The row count only sizes the list up front; rows are still added one by one
                    // as the cursor advances.
                    ArrayList results = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        MyRecord record = new MyRecord();
                        record.setDateTime(cursor.getLong(dateTimeColumn));
                        // Text columns go through isNull so a SQL NULL reaches the record as a
                        // Java null, while numeric columns are read directly.
                        String daySpec = cursor.isNull(daySpecColumn) ? null : cursor.getString(daySpecColumn);
                        record.setDaySpec(daySpec);
                        record.setDiastolic(cursor.getInt(diastolicColumn));
                        record.setId(cursor.getLong(idColumn));
                        String levelTrackName = cursor.isNull(levelColumn) ? null : cursor.getString(levelColumn);
                        record.setLevelTrackName(levelTrackName);
                        record.setPulse(cursor.getInt(pulseColumn));
                        record.setSystolic(cursor.getInt(systolicColumn));
                        String yearSpec = cursor.isNull(yearSpecColumn) ? null : cursor.getString(yearSpecColumn);
                        record.setYearSpec(yearSpec);
                        String notes = cursor.isNull(notesColumn) ? null : cursor.getString(notesColumn);
                        record.setListNotes(notes);
                        results.add(record);
                    }
                    return results;
                } finally {
                    cursor.close();
                }
            }
            case 1: {
                Cursor cursor = AppHelpers.query(holder.database, query);
                try {
                    ArrayList results = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Columns are read by position, so the query must select the name, then an
                        // integer value, then an integer year, in that order.
                        String name = cursor.isNull(0) ? null : cursor.getString(0);
                        int value = cursor.getInt(1);
                        int year = cursor.getInt(2);
                        results.add(new TrackByDay(name, value, year));
                    }
                    return results;
                } finally {
                    cursor.close();
                }
            }
            // Covers every kind other than 0 and 1 with the same three-column layout as kind 1.
            default: {
                Cursor cursor = AppHelpers.query(holder.database, query);
                try {
                    ArrayList results = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String name = cursor.isNull(0) ? null : cursor.getString(0);
                        int value = cursor.getInt(1);
                        int year = cursor.getInt(2);
                        results.add(new TrackByMonth(name, value, year));
                    }
                    return results;
                } finally {
                    cursor.close();
                }
            }
        }
    }
}
