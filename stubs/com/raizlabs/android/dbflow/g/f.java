// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.g;

import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.f.a.n;
import com.raizlabs.android.dbflow.g.a.g;
import com.raizlabs.android.dbflow.g.a.i;
import com.raizlabs.android.dbflow.g.a.j;

/** Model adapter base: a table's SQL and how to bind, load and create its rows. */
public abstract class f {

    /** The holder is taken as the callers pass it; registration is done by d_2.addModelAdapter. */
    public f(c_2 holder) {
    }

    /** Primary key condition of the model. */
    public abstract n a(Object model);

    /** Binds the UPDATE of e(): the columns and then the key for its WHERE. */
    public abstract void a(g statement, Object model);

    /** Binds the columns from position start + 1 (start 0 for the INSERT of d()). */
    public abstract void a(g statement, Object model, int start);

    /** Fills the model from the current row. */
    public abstract void a(j cursor, Object model);

    public abstract boolean a(Object model, i database);

    /** A new, empty model. */
    public abstract Object g();

    /** The model (table) class. */
    public abstract Class<?> a();

    /** Table name, already quoted. */
    public abstract String b();

    /** INSERT sql. */
    public abstract String d();

    /** UPDATE sql. */
    public abstract String e();

    /** CREATE TABLE sql. */
    public abstract String f();
}
