// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.f.a.a;

import com.raizlabs.android.dbflow.b.h;
import com.raizlabs.android.dbflow.f.a.Comparison;

/**
 * Column property whose model values (V) are stored through a converter as T. The converter is
 * asked from the getter when a condition is made, not when the property is created.
 */
public class c_2<T, V> extends com.raizlabs.android.dbflow.f.a.a.a_2 {

    /** Gives the converter of the column for a table class. */
    public interface a_2 {
        h a(Class<?> table);
    }

    private final a_2 getter;

    /** The boolean flag is accepted as the callers pass it and is not used. */
    public c_2(Class<?> table, String name, boolean flag, a_2 getter) {
        super(table, name);
        this.getter = getter;
    }

    /** Condition column = the converted value (IS NULL when it converts to null). */
    @SuppressWarnings("unchecked")
    public Comparison a(V value) {
        h converter = getter.a(getTable());
        return new Comparison(getQuotedName(), converter.getDBValue(value));
    }

    /** The same column, taking values already in their database form. */
    public b_2<T> b() {
        return new b_2<>(getTable(), getName());
    }
}
