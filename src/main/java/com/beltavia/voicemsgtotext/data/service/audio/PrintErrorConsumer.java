package com.beltavia.voicemsgtotext.data.service.audio;

import a.b.d.d_2;

/**
 * Only prints the stack trace; the error still goes on to the fallback in the chain.
 */
final class PrintErrorConsumer implements d_2 {

    private static final PrintErrorConsumer INSTANCE = new PrintErrorConsumer();

    private PrintErrorConsumer() {
    }

    public static d_2 getInstance() {
        return INSTANCE;
    }

    public void a(Object o) {
        Throwable throwable = (Throwable) o;
        throwable.printStackTrace();
    }
}
