// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.f.a;

import java.util.List;

/** A WHERE condition: writes its SQL with ? placeholders and adds the values for them. */
public interface Condition {

    /** Appends nothing for an empty condition. */
    void appendTo(StringBuilder sql, List<Object> args);
}
