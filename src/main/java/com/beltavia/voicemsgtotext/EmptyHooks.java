package com.beltavia.voicemsgtotext;

import android.util.Log;

/**
 * Logging hooks for app events and errors; both write to the Android log.
 */
public final class EmptyHooks {

    private EmptyHooks() {
    }

    public static void logEvent(String tag, String text) {
        // String.valueOf logs a null text as "null" rather than passing null to Log.
        Log.d(tag, String.valueOf(text));
    }

    public static void logError(String tag, String text) {
        Log.e(tag, String.valueOf(text));
    }
}
