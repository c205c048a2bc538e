// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.e.b;

import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.g.a.g;
import com.raizlabs.android.dbflow.g.f;

import io.reactivex.Observable;

/** Base of a model that can insert itself. */
public class a_2 {

    public a_2() {
    }

    /**
     * Inserts this model with its adapter's INSERT sql, on subscription, and emits the row id.
     * A failed insert (e.g. a duplicate primary key) is emitted as an error.
     */
    public Observable<Long> a() {
        return Observable.fromCallable(() -> {
            f adapter = FlowManager.f(getClass());
            SQLiteStatement statement = FlowManager.getWritableDatabase().getDatabase()
                    .compileStatement(adapter.d());
            try {
                adapter.a(new g(statement), this, 0);
                return statement.executeInsert();
            } finally {
                statement.close();
            }
        });
    }
}
