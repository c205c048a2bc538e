package com.beltavia.voicemsgtotext.ui.main;

import com.beltavia.voicemsgtotext.data.model.TranscriptionResponse;

/**
 * Forwards a fetched response to the enclosing callback object; the payload is cast to
 * TranscriptionResponse.
 */
final class FetchResultConsumer implements a.b.d.d_2 {
    private final MainFragment$3 fragment;

    private FetchResultConsumer(final MainFragment$3 fragment) {
        this.fragment = fragment;
    }

    public static a.b.d.d_2 create(final MainFragment$3 fragment) {
        return new FetchResultConsumer(fragment);
    }

    @Override
    public void a(Object o) {
        fragment.onResult((TranscriptionResponse) o);
    }
}
