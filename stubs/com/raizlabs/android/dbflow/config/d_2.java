// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.b.h;
import com.raizlabs.android.dbflow.b.i;

import java.util.Date;
import java.util.UUID;

/** Database definition: name, version, the registered adapters and the built-in converters. */
public abstract class d_2 {

    protected final c_2 holder = new c_2();

    private final com.raizlabs.android.dbflow.b.f dateConverter = new com.raizlabs.android.dbflow.b.f();
    private final i uuidConverter = new i();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    /** Registers the adapter under its model class, adapter.a(). */
    protected void addModelAdapter(com.raizlabs.android.dbflow.g.f adapter) {
        holder.put(adapter.a(), adapter);
    }

    /** Date and UUID have built-in converters; any other class gives null. */
    public h getTypeConverterForClass(Class<?> cls) {
        // DBFlow also builds in Boolean, Calendar and other converters; here those give null.
        if (cls == Date.class) {
            return dateConverter;
        }
        if (cls == UUID.class) {
            return uuidConverter;
        }
        return null;
    }
}
