// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.g.a.i;
import com.raizlabs.android.dbflow.g.f;

/** Keeps the application context, the open database and the registered adapters. */
public final class FlowManager {

    private static volatile Context context;
    private static volatile c_2 holder;
    private static volatile SQLiteOpenHelper helper;

    private FlowManager() {
    }

    /**
     * Stores the application context and opens the database of the definition; the tables are
     * created from each adapter's CREATE sql. A second call replaces (and closes) the first database.
     */
    public static synchronized void init(Context context, d_2 database) {
        final c_2 newHolder = database.holder;
        Context app = context.getApplicationContext();
        SQLiteOpenHelper newHelper = new SQLiteOpenHelper(app != null ? app : context,
                database.getDatabaseName(), null, database.getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (f adapter : newHolder.all()) {
                    db.execSQL(adapter.f());
                }
            }

            // DBFlow would also run migrations on upgrade; this stub has none.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // The CREATE statements use IF NOT EXISTS, so running them again adds new tables only.
                onCreate(db);
            }
        };
        if (helper != null) {
            helper.close();
        }
        FlowManager.context = app != null ? app : context;
        holder = newHolder;
        helper = newHelper;
    }

    /** The model adapter registered for the table class. */
    public static f f(Class<?> table) {
        c_2 current = holder;
        if (current == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        f adapter = current.get(table);
        if (adapter == null) {
            throw new IllegalArgumentException("No model adapter registered for " + table);
        }
        return adapter;
    }

    /** The application context given to init. */
    public static Context b() {
        return context;
    }

    /** The open database, for the query and model classes of this replacement. */
    public static i getWritableDatabase() {
        SQLiteOpenHelper current = helper;
        if (current == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return new i(current.getWritableDatabase());
    }
}
