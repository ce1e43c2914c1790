/*
 * apply returns the same info it was given, with rows raised rather than reset.
 */
package com.core.adslib.sdk;

import android.database.Cursor;

import model.InfoBinding;

import persistence.DatabaseFunction;
import persistence.SqliteStore;

import java.util.Map;

// Reads each row of a two-column query into the map (first column as key) and counts the rows into the info.
public final class CursorCallbackHolder implements DatabaseFunction {
    public final SqliteStore store;
    public final Map map;
    public final InfoBinding info;
    public final int kind;

    public CursorCallbackHolder(SqliteStore store, Map map, InfoBinding info, int kind) {
        this.store = store;
        this.map = map;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        // Reads from the cursor's current position onward.
        while (cursor.moveToNext()) {
            // Column 0 is the key; a repeated key overwrites the earlier value but still counts,
            // so rows (a,1),(a,2) leave {a=2} and add 2.
            map.put(cursor.getString(0), cursor.getString(1));
            info.rows++;
        }
        return info;
    }
}
