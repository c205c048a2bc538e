// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.f.a;

import java.util.List;

/** column = ?, with the value bound as a parameter; a null value gives column IS NULL. */
public class Comparison implements Condition {

    private final String quotedColumn;
    private final Object value;

    public Comparison(String quotedColumn, Object value) {
        this.quotedColumn = quotedColumn;
        this.value = value;
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        if (value == null) {
            sql.append(quotedColumn).append(" IS NULL");
        } else {
            // Bound as ?, where DBFlow writes the value into the SQL as a literal.
            sql.append(quotedColumn).append("=?");
            args.add(value);
        }
    }
}
