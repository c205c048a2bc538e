package com.beltavia.voicemsgtotext.data.service.audio;

import a.b.d.e;

import com.beltavia.voicemsgtotext.data.model.TextPayload;

/**
 * Replaces any error with a version 10 payload, which ConcatFunction treats as a failed piece.
 */
final class ErrorToResultFunction implements e {

    private static final ErrorToResultFunction INSTANCE = new ErrorToResultFunction();

    private ErrorToResultFunction() {
    }

    public static e getInstance() {
        return INSTANCE;
    }

    @Override public Object a(Object o) {
        Throwable throwable = (Throwable) o;
        throwable.printStackTrace();
        return new TextPayload(10);
    }
}
