// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.g.a;

import android.database.Cursor;
import android.database.CursorWrapper;

/** Cursor with lookups by column name that tolerate a missing column or a NULL value. */
public class j extends CursorWrapper {

    public j(Cursor cursor) {
        super(cursor);
    }

    /** The int in the column, or 0 when the column is absent or NULL. */
    public int b(String column) {
        int index = getColumnIndex(column);
        if (index == -1 || isNull(index)) {
            return 0;
        }
        return getInt(index);
    }

    /** The string in the column, or null when the column is absent or NULL. */
    public String a(String column) {
        int index = getColumnIndex(column);
        if (index == -1 || isNull(index)) {
            return null;
        }
        return getString(index);
    }
}
