// Stand-in for Firebase Remote Config, written from this project's calls.
package com.google.firebase.e;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The "console" is the properties file named by the system property remoteconfig.file.
 */
public class a_2 {

    private static a_2 instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    private a_2() {
    }

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public synchronized void a(Map<String, Object> values) {
        defaults.clear();
        if (values == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    /**
     * Fetches at once; the cache expiry is ignored.
     */
    public synchronized Task<Void> a(long cacheSeconds) {
        String path = System.getProperty("remoteconfig.file");
        if (path == null || path.isEmpty()) {
            return Tasks.forException(new IllegalStateException("no remote config file"));
        }
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException | IllegalArgumentException e) {
            return Tasks.forException(e);
        }
        Map<String, String> values = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            values.put(key, properties.getProperty(key));
        }
        fetched = values;
        // The returned task is already finished, with values read from a local file, whereas
        // Firebase Remote Config's fetch finishes later, after contacting its backend.
        return Tasks.forResult(null);
    }

    /**
     * Activates the last fetched values; false when there is nothing new to activate.
     */
    public synchronized boolean b() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    private synchronized String value(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value;
    }

    public String b(String key) {
        String value = value(key);
        return value == null ? "" : value;
    }

    public boolean c(String key) {
        String value = value(key);
        if (value == null) {
            return false;
        }
        String v = value.trim().toLowerCase();
        return v.equals("true") || v.equals("1") || v.equals("t") || v.equals("yes")
                || v.equals("y") || v.equals("on");
    }

    public long a(String key) {
        String value = value(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
