/*
 * Forwards an emitted payload to MainFragment.display as a raw List; the cast checks only that the
 * payload is a List, not what its elements are.
 */
package com.beltavia.voicemsgtotext.ui.main;

import java.util.List;

final class RecordListConsumer implements io.reactivex.functions.Consumer {
    private final MainFragment fragment;

    private RecordListConsumer(final MainFragment fragment) {
        this.fragment = fragment;
    }

    public static io.reactivex.functions.Consumer create(final MainFragment fragment) {
        return new RecordListConsumer(fragment);
    }

    @Override
    public void accept(Object o) {
        fragment.display((List) o);
    }
}
