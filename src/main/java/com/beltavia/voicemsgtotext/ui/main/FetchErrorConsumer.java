package com.beltavia.voicemsgtotext.ui.main;

/**
 * Forwards a fetch error to the enclosing callback object; the payload is cast to Throwable.
 */
final class FetchErrorConsumer implements io.reactivex.functions.Consumer {
    private final MainFragment$3 fragment;

    private FetchErrorConsumer(final MainFragment$3 fragment) {
        this.fragment = fragment;
    }

    public static io.reactivex.functions.Consumer create(final MainFragment$3 fragment) {
        return new FetchErrorConsumer(fragment);
    }

    @Override
    public void accept(Object o) {
        fragment.onError((Throwable) o);
    }
}
