/*
 * Adapts an RxJava error callback to MainFragment.onError by casting the untyped payload to
 * Throwable; a payload of any other type throws ClassCastException.
 */
package com.beltavia.voicemsgtotext.ui.main;

final class MainErrorConsumer implements io.reactivex.functions.Consumer {

    private final MainFragment fragment;

    private MainErrorConsumer(final MainFragment fragment) {
        this.fragment = fragment;
    }

    public static io.reactivex.functions.Consumer create(final MainFragment fragment) {
        return new MainErrorConsumer(fragment);
    }

    @Override
    public void accept(Object o) {
        fragment.onError((Throwable) o);
    }
}
