/*
 * onErrorReturn mapper that prints the error and replaces it with TextPayload(10), the same
 * fallback value transcribeChunk uses for a failed slice.
 */
package com.beltavia.voicemsgtotext.data.service.audio;

import io.reactivex.functions.Function;

import com.beltavia.voicemsgtotext.data.model.TextPayload;

final class ErrorToResultFunction implements Function {

    private static final ErrorToResultFunction INSTANCE = new ErrorToResultFunction();

    private ErrorToResultFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override public Object apply(Object o) {
        Throwable throwable = (Throwable) o;
        throwable.printStackTrace();
        return new TextPayload(10);
    }
}
