/*
 * doOnError hook that prints a stream error's stack trace and lets the error flow on to later
 * operators.
 */
package com.beltavia.voicemsgtotext.data.service.audio;

import io.reactivex.functions.Consumer;

final class PrintErrorConsumer implements Consumer {

    private static final PrintErrorConsumer INSTANCE = new PrintErrorConsumer();

    private PrintErrorConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        throwable.printStackTrace();
    }
}
