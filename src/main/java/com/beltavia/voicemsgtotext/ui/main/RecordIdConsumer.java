/*
 * Pairs one history item, fixed when the consumer is made, with each Long that the stream emits,
 * and passes both to MainFragment.display, so every emission shows that same item with the new
 * number.
 */
package com.beltavia.voicemsgtotext.ui.main;

import com.beltavia.voicemsgtotext.data.model.TranscriptionHistoryItem;

final class RecordIdConsumer implements io.reactivex.functions.Consumer {

    private final MainFragment fragment;
    private final TranscriptionHistoryItem record;

    private RecordIdConsumer(final MainFragment fragment, final TranscriptionHistoryItem record) {
        this.fragment = fragment;
        this.record = record;
    }

    public static io.reactivex.functions.Consumer create(final MainFragment fragment, final TranscriptionHistoryItem record) {
        return new RecordIdConsumer(fragment, record);
    }

    @Override
    public void accept(Object o) {
        fragment.display(record, (Long) o);
    }
}
