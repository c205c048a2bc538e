// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.f.a;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.a.a.a_2;

import java.util.ArrayList;
import java.util.List;

/** A query with its FROM; can be run as it is, ordered, or given a WHERE. */
public class From<T> extends BaseQuery<T> {

    private final String head;
    private final Class<T> table;
    private final List<String> orderBy = new ArrayList<>();

    From(String head, Class<T> table) {
        this.head = head;
        this.table = table;
    }

    /** WHERE the condition. */
    public t<T> a(Condition condition) {
        return new t<>(this, condition);
    }

    /** Adds an ORDER BY of the column and returns this query. */
    public From<T> a(a_2 property, boolean ascending) {
        orderBy.add(property.getQuotedName() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    @Override
    public Class<T> getTable() {
        return table;
    }

    @Override
    protected String buildSql(List<Object> args) {
        return buildSql(null, args);
    }

    /** head FROM table [WHERE condition] [ORDER BY ...]; the table name comes from the adapter. */
    String buildSql(Condition where, List<Object> args) {
        StringBuilder sql = new StringBuilder(head);
        sql.append(" FROM ").append(FlowManager.f(table).b());
        if (where != null) {
            StringBuilder condition = new StringBuilder();
            where.appendTo(condition, args);
            if (condition.length() > 0) {
                sql.append(" WHERE ").append(condition);
            }
        }
        if (!orderBy.isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(",", orderBy));
        }
        return sql.toString();
    }
}
