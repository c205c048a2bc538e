package com.beltavia.voicemsgtotext.ui.main;

import com.beltavia.voicemsgtotext.data.model.TranscriptionResponse;

/**
 * Forwards a fetched response to the enclosing callback object; the payload is cast to
 * TranscriptionResponse.
 */
final class FetchResultConsumer implements io.reactivex.functions.Consumer {
    private final MainFragment$3 fragment;

    private FetchResultConsumer(final MainFragment$3 fragment) {
        this.fragment = fragment;
    }

    public static io.reactivex.functions.Consumer create(final MainFragment$3 fragment) {
        return new FetchResultConsumer(fragment);
    }

    @Override
    public void accept(Object o) {
        fragment.onResult((TranscriptionResponse) o);
    }
}
