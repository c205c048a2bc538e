/*
 * Maps TranscriptionHistoryItem onto the `TranscriptionHistoryItem` SQL table. It holds the column
 * properties and the create, insert and update SQL, and it copies model fields to statement
 * positions or back from a cursor row. The id and date columns pass through converters that the
 * constructor takes from the database definition, while statusCode and text are bound as they are.
 * The overrides that take Object cast the model and forward to the typed methods, so any other
 * model type fails with ClassCastException. The converted id string is the primary key, and it is
 * used both in the update WHERE clause and in the exists condition.
 */
package com.beltavia.voicemsgtotext.data.model;

import com.raizlabs.android.dbflow.b.h;
import com.raizlabs.android.dbflow.b.i;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.a.n;
import com.raizlabs.android.dbflow.f.a.q;
import com.raizlabs.android.dbflow.g.a.g;
import com.raizlabs.android.dbflow.g.a.j;
import com.raizlabs.android.dbflow.g.f;

import java.util.Date;
import java.util.UUID;

public final class TranscriptionHistoryItemAdapter extends f {

    /**
     * The callback casts what FlowManager.f returns for the table to this adapter and returns its
     * uuidConverter field, so the converter comes from the live adapter instance rather than being
     * held statically.
     */
    public static final com.raizlabs.android.dbflow.f.a.a.c_2<String, UUID> idProperty = new com.raizlabs.android.dbflow.f.a.a.c_2<>(TranscriptionHistoryItem.class, "id", true,
            new com.raizlabs.android.dbflow.f.a.a.c_2.a_2() {
                @Override
                public h a(Class<?> table) {
                    return ((TranscriptionHistoryItemAdapter) FlowManager.f(table)).uuidConverter;
                }
            });

    /**
     * Follows the same pattern as idProperty but returns dateConverter; the type parameters pair
     * the stored Long with the model's Date.
     */
    public static final com.raizlabs.android.dbflow.f.a.a.c_2<Long, Date> dateProperty = new com.raizlabs.android.dbflow.f.a.a.c_2<>(TranscriptionHistoryItem.class, "date", true,
            new com.raizlabs.android.dbflow.f.a.a.c_2.a_2() {
                @Override
                public h a(Class<?> table) {
                    return ((TranscriptionHistoryItemAdapter) FlowManager.f(table)).dateConverter;
                }
            });

    public static final com.raizlabs.android.dbflow.f.a.a.b_2<Integer> statusCodeProperty = new com.raizlabs.android.dbflow.f.a.a.b_2<>(TranscriptionHistoryItem.class, "statusCode");

    public static final com.raizlabs.android.dbflow.f.a.a.b_2<String> textProperty = new com.raizlabs.android.dbflow.f.a.a.b_2<>(TranscriptionHistoryItem.class, "text");

    /**
     * Lists the columns in the same order as the INSERT column list and the bind positions.
     */
    public static final com.raizlabs.android.dbflow.f.a.a.a_2[] allColumnProperties = new com.raizlabs.android.dbflow.f.a.a.a_2[] {
            idProperty, dateProperty, statusCodeProperty, textProperty };

    private final i uuidConverter;

    private final com.raizlabs.android.dbflow.b.f dateConverter;

    @Override
    public n a(Object model) {
        return getPrimaryConditionClause((TranscriptionHistoryItem) model);
    }

    @Override
    public void a(g databaseStatement, Object model) {
        bindToUpdateStatement(databaseStatement, (TranscriptionHistoryItem) model);
    }

    @Override
    public void a(g databaseStatement, Object model, int start) {
        bindToStatement(databaseStatement, (TranscriptionHistoryItem) model, start);
    }

    @Override
    public void a(j cursor, Object model) {
        loadFromCursor(cursor, (TranscriptionHistoryItem) model);
    }

    @Override
    public boolean a(Object model, com.raizlabs.android.dbflow.g.a.i wrapper) {
        return exists((TranscriptionHistoryItem) model, wrapper);
    }

    @Override
    public Object g() {
        return createModel();
    }

    @Override
    public final Class<TranscriptionHistoryItem> a() {
        return TranscriptionHistoryItem.class;
    }

    @Override
    public final String b() {
        return "`TranscriptionHistoryItem`";
    }

    public final TranscriptionHistoryItem createModel() {
        return new TranscriptionHistoryItem();
    }

    /**
     * Each converter is looked up by class and cast, so the constructor throws ClassCastException
     * if the converter registered for Date or UUID has another type.
     */
    public TranscriptionHistoryItemAdapter(com.raizlabs.android.dbflow.config.d_2 databaseDefinition,
                                           com.raizlabs.android.dbflow.config.c_2 holder) {
        super(holder);
        dateConverter = (com.raizlabs.android.dbflow.b.f) databaseDefinition.getTypeConverterForClass(Date.class);
        uuidConverter = (i) databaseDefinition.getTypeConverterForClass(UUID.class);
    }

    /**
     * Positions are offset by start, so with start 0 the id is bound at 1, date at 2, statusCode
     * at 3 and text at 4, matching the INSERT placeholders. A null id or date is bound as null
     * without calling its converter.
     */
    public final void bindToStatement(g databaseStatement,
                                      TranscriptionHistoryItem model, int start) {
        databaseStatement.b(start + 1, model.id != null ? uuidConverter.a(model.id) : null);
        databaseStatement.a(start + 2, model.date != null ? dateConverter.a(model.date) : null);
        databaseStatement.a(start + 3, model.statusCode);
        databaseStatement.b(start + 4, model.text);
    }

    // Binds all columns and then the id again for the WHERE clause
    public final void bindToUpdateStatement(g databaseStatement,
                                            TranscriptionHistoryItem model) {
        String _id;
        // The converted id is kept in _id so that position 5, the WHERE placeholder, gets exactly
        // the value bound at position 1.
        databaseStatement.b(1, _id = model.id != null ? uuidConverter.a(model.id) : null);
        databaseStatement.a(2, model.date != null ? dateConverter.a(model.date) : null);
        databaseStatement.a(3, model.statusCode);
        databaseStatement.b(4, model.text);
        databaseStatement.b(5, _id);
    }

    @Override
    public final String d() {
        // The four placeholders are filled in the order that bindToStatement binds them.
        return "INSERT INTO `TranscriptionHistoryItem`(`id`,`date`,`statusCode`,`text`) VALUES (?,?,?,?)";
    }

    @Override
    public final String e() {
        // Column order here must match the bind positions 1 to 5 in bindToUpdateStatement.
        return "UPDATE `TranscriptionHistoryItem` SET `id`=?,`date`=?,`statusCode`=?,`text`=? WHERE `id`=?";
    }

    @Override
    public final String f() {
        // The id column is the primary key. Because the table is only created when it is missing,
        // editing this schema does not change a table that already exists.
        return "CREATE TABLE IF NOT EXISTS `TranscriptionHistoryItem`(`id` TEXT, `date` TEXT, `statusCode` INTEGER, `text` TEXT, PRIMARY KEY(`id`))";
    }


    public final void loadFromCursor(j cursor, TranscriptionHistoryItem model) {
        // Columns are found by name, so their order in the cursor does not matter.
        int index_id = cursor.getColumnIndex("id");
        // When the column is missing (index -1) or holds SQL NULL, the converter receives null
        // instead of a cell value, and the converter decides what the field then holds.
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = uuidConverter.a(cursor.getString(index_id));
        } else {
            model.id = uuidConverter.a((String) null);
        }
        int index_date = cursor.getColumnIndex("date");
        if (index_date != -1 && !cursor.isNull(index_date)) {
            // The date cell is read as a long, which matches the Long side of dateProperty.
            model.date = dateConverter.a(cursor.getLong(index_date));
        } else {
            model.date = dateConverter.a((Long) null);
        }
        // statusCode and text are read by column name through the cursor's own helpers, without
        // the index checks used above.
        model.statusCode = cursor.b("statusCode");
        model.text = cursor.a("text");
    }

    public final boolean exists(TranscriptionHistoryItem model,
                                com.raizlabs.android.dbflow.g.a.i wrapper) {
        // Combines a query on TranscriptionHistoryItem with the same id condition that
        // getPrimaryConditionClause builds, and returns the boolean that the final call yields for
        // the wrapper.
        return q.b().a(TranscriptionHistoryItem.class).a(getPrimaryConditionClause(model))
                .c(wrapper);
    }

    public final n getPrimaryConditionClause(
            TranscriptionHistoryItem model) {
        n clause = n.h();
        String _id;
        // The condition compares against the converted id string, so it matches rows in the form
        // that bindToStatement wrote them. A null id gives a null comparison value.
        clause.a(idProperty.b()
                .a(_id = model.id != null ? uuidConverter.a(model.id) : null));
        return clause;
    }
}
