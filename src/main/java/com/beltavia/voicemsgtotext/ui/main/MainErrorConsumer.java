package com.beltavia.voicemsgtotext.ui.main;

/**
 * Adapter that forwards an emitted error to the fragment; the payload is cast to Throwable.
 */
final class MainErrorConsumer implements a.b.d.d_2 {

    private final MainFragment fragment;

    private MainErrorConsumer(final MainFragment fragment) {
        this.fragment = fragment;
    }

    public static a.b.d.d_2 create(final MainFragment fragment) {
        return new MainErrorConsumer(fragment);
    }

    @Override
    public void a(Object o) {
        fragment.onError((Throwable) o);
    }
}
