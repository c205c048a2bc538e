package com.beltavia.voicemsgtotext.ui.main;

/**
 * Forwards a fetch error to the enclosing callback object; the payload is cast to Throwable.
 */
final class FetchErrorConsumer implements a.b.d.d_2 {
    private final MainFragment$3 fragment;

    private FetchErrorConsumer(final MainFragment$3 fragment) {
        this.fragment = fragment;
    }

    public static a.b.d.d_2 create(final MainFragment$3 fragment) {
        return new FetchErrorConsumer(fragment);
    }

    @Override
    public void a(Object o) {
        fragment.onError((Throwable) o);
    }
}
