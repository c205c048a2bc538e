// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.f.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.g.a.i;
import com.raizlabs.android.dbflow.g.a.j;
import com.raizlabs.android.dbflow.g.f;

import java.util.ArrayList;
import java.util.List;

/** Runs a built query; every value is bound as a parameter. */
public abstract class BaseQuery<T> {

    /** The model class of the queried table. */
    public abstract Class<T> getTable();

    /** The SQL with ? placeholders; the values for them are added to args in order. */
    protected abstract String buildSql(List<Object> args);

    /** Runs a statement that returns no rows (DELETE). */
    public void execute(i database) {
        List<Object> args = new ArrayList<>();
        SQLiteStatement statement = database.getDatabase().compileStatement(buildSql(args));
        try {
            bind(statement, args);
            statement.execute();
        } finally {
            statement.close();
        }
    }

    /** Runs a query that returns one number (SELECT COUNT(*)). */
    public long longValue(i database) {
        List<Object> args = new ArrayList<>();
        SQLiteStatement statement = database.getDatabase().compileStatement(buildSql(args));
        try {
            bind(statement, args);
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    /** Runs a SELECT; each row is made with the adapter's g() and filled by its a(cursor, model). */
    public List<T> queryList(i database) {
        final List<Object> args = new ArrayList<>();
        String sql = buildSql(args);
        Cursor raw = database.getDatabase().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                                    SQLiteQuery query) {
                bind(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
        f adapter = FlowManager.f(getTable());
        List<T> rows = new ArrayList<>();
        j cursor = new j(raw);
        try {
            while (cursor.moveToNext()) {
                Object model = adapter.g();
                adapter.a(cursor, model);
                rows.add(getTable().cast(model));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private static void bind(SQLiteProgram program, List<Object> args) {
        for (int k = 0; k < args.size(); k++) {
            Object value = args.get(k);
            int index = k + 1;
            if (value == null) {
                program.bindNull(index);
            } else if (value instanceof Boolean) {
                program.bindLong(index, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Double || value instanceof Float) {
                program.bindDouble(index, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                program.bindLong(index, ((Number) value).longValue());
            } else if (value instanceof byte[]) {
                program.bindBlob(index, (byte[]) value);
            } else {
                program.bindString(index, value.toString());
            }
        }
    }
}
