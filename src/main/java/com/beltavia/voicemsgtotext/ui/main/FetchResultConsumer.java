package com.beltavia.voicemsgtotext.ui.main;

import com.beltavia.voicemsgtotext.data.model.TranscriptionResponse;

/**
 * Forwards a fetched response to the FCM result receiver; the payload is cast to
 * TranscriptionResponse.
 */
final class FetchResultConsumer implements io.reactivex.functions.Consumer {
    private final FcmResultReceiver receiver;

    private FetchResultConsumer(final FcmResultReceiver receiver) {
        this.receiver = receiver;
    }

    public static io.reactivex.functions.Consumer create(final FcmResultReceiver receiver) {
        return new FetchResultConsumer(receiver);
    }

    @Override
    public void accept(Object o) {
        receiver.onResult((TranscriptionResponse) o);
    }
}
