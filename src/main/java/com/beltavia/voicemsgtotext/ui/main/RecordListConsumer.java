package com.beltavia.voicemsgtotext.ui.main;

import java.util.List;

/**
 * Forwards an emitted list to the fragment's display; the payload is cast to a raw List.
 */
final class RecordListConsumer implements a.b.d.d_2 {
    private final MainFragment fragment;

    private RecordListConsumer(final MainFragment fragment) {
        this.fragment = fragment;
    }

    public static a.b.d.d_2 create(final MainFragment fragment) {
        return new RecordListConsumer(fragment);
    }

    @Override
    public void a(Object o) {
        fragment.display((List) o);
    }
}
