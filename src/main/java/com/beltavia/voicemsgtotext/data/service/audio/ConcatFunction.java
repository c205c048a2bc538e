/*
 * Zip combiner that merges per-slice TextPayloads into one, keeping the texts in the order they
 * were received.
 */
package com.beltavia.voicemsgtotext.data.service.audio;

import io.reactivex.functions.Function;

import com.beltavia.voicemsgtotext.data.model.TextPayload;

final class ConcatFunction implements Function {

    private static final ConcatFunction INSTANCE = new ConcatFunction();

    private ConcatFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override public Object apply(Object o) {
        Object[] array = (Object[]) o;
        String newString = "";
        boolean flag = false;

        for (Object e : array) {
            TextPayload payload = (TextPayload) e;
            // Example: a version 1 payload with hi, a failed payload and a version 1 payload with
            // you give hi ... you. Successful texts that follow each other are joined with no
            // separator.
            if (payload.getVersion() == 1) {
                newString = newString + payload.text;
                flag = true;
            } else {
                newString += " ... ";
            }
        }

        // If no slice had version 1, the result is the same TextPayload(10) used for a single
        // failed slice.
        return flag ? new TextPayload(newString) : new TextPayload(10);
    }

}
