// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.g.a;

import android.database.sqlite.SQLiteDatabase;

/** Wrapper of the open SQLiteDatabase. */
public class i {

    private final SQLiteDatabase database;

    public i(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
