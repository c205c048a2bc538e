// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.g.f;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Database holder: the table class to model adapter map read by FlowManager.f. */
public class c_2 {

    private final Map<Class<?>, f> adapters = new LinkedHashMap<>();

    public c_2() {
    }

    synchronized void put(Class<?> table, f adapter) {
        adapters.put(table, adapter);
    }

    synchronized f get(Class<?> table) {
        return adapters.get(table);
    }

    synchronized Collection<f> all() {
        return new ArrayList<>(adapters.values());
    }
}
