// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.f.a.a;

/** Column property base: the table class and the column name. */
public class a_2 {

    private final Class<?> table;
    private final String name;

    public a_2(Class<?> table, String name) {
        this.table = table;
        this.name = name;
    }

    public Class<?> getTable() {
        return table;
    }

    public String getName() {
        return name;
    }

    /** The column name quoted with backticks. */
    public String getQuotedName() {
        return "`" + name + "`";
    }
}
