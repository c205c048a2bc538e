// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.f.a;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.g.a.i;

import java.util.List;

/** A query with its WHERE. */
public class t<T> extends BaseQuery<T> {

    private final From<T> from;
    private final Condition where;

    t(From<T> from, Condition where) {
        this.from = from;
        this.where = where;
    }

    /** Runs a count query in the database; true when the count is above 0. */
    public boolean c(i database) {
        return longValue(database) > 0;
    }

    /** Runs the statement (e.g. the DELETE) in the app's database. */
    public void f() {
        execute(FlowManager.getWritableDatabase());
    }

    @Override
    public Class<T> getTable() {
        return from.getTable();
    }

    @Override
    protected String buildSql(List<Object> args) {
        return from.buildSql(where, args);
    }
}
