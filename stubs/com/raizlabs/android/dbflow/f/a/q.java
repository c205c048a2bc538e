// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.f.a;

import com.raizlabs.android.dbflow.f.a.a.a_2;

/** Start of a query: DELETE, SELECT COUNT(*) or SELECT of columns; a(Class) adds the FROM. */
public class q {

    private final String head;

    private q(String head) {
        this.head = head;
    }

    /** DELETE. */
    public static q a() {
        return new q("DELETE");
    }

    /** SELECT COUNT(*). */
    public static q b() {
        return new q("SELECT COUNT(*)");
    }

    /** SELECT of the columns; no columns selects them all. */
    public static q a(a_2[] columns) {
        if (columns == null || columns.length == 0) {
            return new q("SELECT *");
        }
        StringBuilder head = new StringBuilder("SELECT ");
        for (int k = 0; k < columns.length; k++) {
            if (k > 0) {
                head.append(',');
            }
            head.append(columns[k].getQuotedName());
        }
        return new q(head.toString());
    }

    /** FROM the table of the model class. */
    public <T> From<T> a(Class<T> table) {
        return new From<>(head, table);
    }
}
