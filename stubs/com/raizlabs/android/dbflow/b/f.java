// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.b;

import java.util.Date;

/** Date stored as its epoch milliseconds; null stays null. */
public class f extends h<Long, Date> {

    public Long a(Date model) {
        return model == null ? null : model.getTime();
    }

    public Date a(Long data) {
        return data == null ? null : new Date(data);
    }

    @Override
    public Long getDBValue(Date model) {
        return a(model);
    }

    @Override
    public Date getModelValue(Long data) {
        return a(data);
    }
}
