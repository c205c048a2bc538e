// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.f.a.a;

import com.raizlabs.android.dbflow.f.a.Comparison;

/** Column property whose values are stored as they are. */
public class b_2<T> extends a_2 {

    public b_2(Class<?> table, String name) {
        super(table, name);
    }

    /** Condition column = value (IS NULL for null). */
    public Comparison a(T value) {
        return new Comparison(getQuotedName(), value);
    }
}
