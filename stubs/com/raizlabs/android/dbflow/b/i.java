// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.b;

import java.util.UUID;

/** UUID stored as its string form; null stays null. */
public class i extends h<String, UUID> {

    public String a(UUID model) {
        return model == null ? null : model.toString();
    }

    public UUID a(String data) {
        return data == null ? null : UUID.fromString(data);
    }

    @Override
    public String getDBValue(UUID model) {
        return a(model);
    }

    @Override
    public UUID getModelValue(String data) {
        return a(data);
    }
}
