/*
 * Stores, lists and removes saved transcriptions, and works out from two preferences how many to
 * keep. save loads every stored item first and then hands the list to HistoryTrimFunction, which
 * calls back into queryById and getHistoryLimit on this same instance before producing the result
 * for the new item. deleteItem and deleteAll build queries and wrap them with c_2 to return
 * Completables.
 */
package com.beltavia.voicemsgtotext.data.settings;

import io.reactivex.Observable;

import android.content.Context;

import com.beltavia.voicemsgtotext.R;
import com.beltavia.voicemsgtotext.data.model.TranscriptionHistoryItem;
import com.beltavia.voicemsgtotext.data.model.TranscriptionHistoryItemAdapter;
import com.raizlabs.android.dbflow.e.a.c_2;
import com.raizlabs.android.dbflow.f.a.q;
import com.raizlabs.android.dbflow.f.a.t;

import java.util.List;
import java.util.UUID;

/**
 * This class provides the ability to modify/display the history of transcriptions which the user created
 */
public class TranscriptionHistoryManager {

    private static TranscriptionHistoryManager instance = null;
    private AppPreferences preferences;
    private String historyShowKey, historyLimitKey;

    public static TranscriptionHistoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new TranscriptionHistoryManager(context);
        }
        return instance;
    }

    private TranscriptionHistoryManager(Context context) {
        preferences = AppPreferences.getInstance(context);
        historyShowKey = context.getResources().getString(R.string.shared_preference_settings_history_show);
        historyLimitKey = context.getResources().getString(R.string.shared_preference_settings_history_limit);
    }

    public int getHistoryLimit() {
        // History is shown by default with a limit of 10. Turning the show preference off makes
        // the limit 0, and the trim pass then visits every stored item.
        return preferences.getBoolean(historyShowKey, true) ? preferences.getInt(historyLimitKey, 10) : 0;
    }

    public Observable<Long> save(TranscriptionHistoryItem transcription) {
        return loadAll().flatMap(HistoryTrimFunction.create(this, transcription));
    }

    public io.reactivex.Completable deleteItem(UUID id) {
        return c_2.a(queryById(id)).b();
    }

    public io.reactivex.Completable deleteAll() {
        return c_2.a(q.a().a(TranscriptionHistoryItem.class)).b();
    }

    /**
     * This method is package-private so that HistoryTrimFunction, in the same package, can call it
     * for each item it visits.
     */
    final t queryById(UUID id) {
        return q.a().a(TranscriptionHistoryItem.class).a(TranscriptionHistoryItemAdapter.idProperty.a(id));
    }

    public Observable<List<TranscriptionHistoryItem>> loadAll() {
        // Passes dateProperty and false to the last a(...) call. The order of the resulting list
        // decides which items the trim pass reaches from the end.
        return c_2
                .a(q.a(new com.raizlabs.android.dbflow.f.a.a.a_2[0])
                        .a(TranscriptionHistoryItem.class)
                        .a(TranscriptionHistoryItemAdapter.dateProperty, false))
                .a();
    }
}
