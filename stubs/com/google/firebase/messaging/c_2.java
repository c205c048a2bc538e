// Stand-in for Firebase Messaging's RemoteMessage, written from this project's calls.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps only sender and data; Firebase's RemoteMessage also carries notification, message id and
 * more.
 */
public class c_2 {

    private final String from;
    private final Map<String, String> data;

    public c_2(String from, Map<String, String> data) {
        this.from = from;
        this.data = data == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(data));
    }

    public String a() {
        return from;
    }

    public Map<String, String> b() {
        return data;
    }
}
