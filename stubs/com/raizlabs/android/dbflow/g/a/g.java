// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.g.a;

import android.database.sqlite.SQLiteStatement;

/** Statement wrapper; positions start at 1 as in SQLiteStatement. */
public class g {

    private final SQLiteStatement statement;

    public g(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void b(int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public void a(int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }

    public void a(int index, long value) {
        statement.bindLong(index, value);
    }
}
