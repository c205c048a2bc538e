/*
 * Rx Function that receives the stored history list before a new item is saved. It walks the list
 * from the end down to index limit minus one, calls f() on the id query for each item it visits,
 * and then returns the new item's a() result.
 */
package com.beltavia.voicemsgtotext.data.settings;

import io.reactivex.functions.Function;

import com.beltavia.voicemsgtotext.data.model.TranscriptionHistoryItem;

import java.util.List;

/** This function is responsible for trimming the history to the selected number of items */
final class HistoryTrimFunction implements Function {

    private final TranscriptionHistoryManager manager;
    private final TranscriptionHistoryItem transcription;

    private HistoryTrimFunction(TranscriptionHistoryManager manager, TranscriptionHistoryItem transcription) {
        this.manager = manager;
        this.transcription = transcription;
    }

    public static Function create(TranscriptionHistoryManager manager, TranscriptionHistoryItem transcription) {
        return new HistoryTrimFunction(manager, transcription);
    }

    @Override
    public Object apply(Object t) {
        List<TranscriptionHistoryItem> mElements = (List<TranscriptionHistoryItem>) t;
        if (mElements.size() > 0) {
            // With limit 10 and 12 items, indices 11, 10 and 9 are visited. With limit 0 the lower
            // bound is -1, so every index down to 0 is visited. The limit is read from preferences
            // again on each pass.
            for (int i = mElements.size() - 1; i >= manager.getHistoryLimit() - 1 && i >= 0; i--) {
                manager.queryById(mElements.get(i).id).f();
            }
        }
        return transcription.a();
    }
}
