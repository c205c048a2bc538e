package com.beltavia.voicemsgtotext.ui.main;

/**
 * Forwards a fetch error to the FCM result receiver; the payload is cast to Throwable.
 */
final class FetchErrorConsumer implements io.reactivex.functions.Consumer {
    private final FcmResultReceiver receiver;

    private FetchErrorConsumer(final FcmResultReceiver receiver) {
        this.receiver = receiver;
    }

    public static io.reactivex.functions.Consumer create(final FcmResultReceiver receiver) {
        return new FetchErrorConsumer(receiver);
    }

    @Override
    public void accept(Object o) {
        receiver.onError((Throwable) o);
    }
}
