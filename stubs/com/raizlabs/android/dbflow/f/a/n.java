// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.f.a;

import java.util.ArrayList;
import java.util.List;

/** Group of conditions joined with AND. */
public class n implements Condition {

    private final List<Condition> conditions = new ArrayList<>();

    /** A new, empty AND group. */
    public static n h() {
        return new n();
    }

    /** Adds a condition and returns this group. */
    public n a(Condition condition) {
        conditions.add(condition);
        return this;
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        List<String> parts = new ArrayList<>();
        for (Condition condition : conditions) {
            StringBuilder part = new StringBuilder();
            condition.appendTo(part, args);
            if (part.length() > 0) {
                parts.add(part.toString());
            }
        }
        if (parts.size() == 1) {
            sql.append(parts.get(0));
        } else if (parts.size() > 1) {
            sql.append('(').append(String.join(" AND ", parts)).append(')');
        }
    }
}
