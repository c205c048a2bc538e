// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.b;

/**
 * Converter between a model value and the value stored in the database.
 * The method names differ from the subclasses' a(...) overloads so they do not clash after erasure.
 */
public abstract class h<DbType, ModelType> {

    public abstract DbType getDBValue(ModelType model);

    public abstract ModelType getModelValue(DbType data);
}
