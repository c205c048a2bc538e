// Replacement for DBFlow, written from the calls this project makes; only those members exist.
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.a.BaseQuery;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

/** Rx form of a query; nothing runs until subscription, so subscribeOn picks the thread. */
public class c_2<T> {

    private final BaseQuery<T> query;

    private c_2(BaseQuery<T> query) {
        this.query = query;
    }

    public static <T> c_2<T> a(BaseQuery<T> query) {
        return new c_2<>(query);
    }

    /** The rows of the query. */
    public Observable<List<T>> a() {
        return Observable.fromCallable(() -> query.queryList(FlowManager.getWritableDatabase()));
    }

    /** Runs the statement (e.g. the DELETE). */
    public Completable b() {
        return Completable.fromAction(() -> query.execute(FlowManager.getWritableDatabase()));
    }
}
