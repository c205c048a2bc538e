/*
 * Wraps one private SharedPreferences file as a lazily created single instance with typed get and
 * put calls for string, boolean and int values. Each put opens its own editor and calls apply,
 * which queues the write asynchronously and reports no failure to the caller. Each getter returns
 * the caller's default when the key is absent.
 */
package com.beltavia.voicemsgtotext.data.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private static AppPreferences instance = null;
    private final SharedPreferences sharedPreferences;

    /**
     * Only the Context from the first call is used; once the instance exists, later contexts are
     * ignored.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    private AppPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(getPreferenceFileName(), Context.MODE_PRIVATE);
    }

    public String getString(String key, String defVal) {
        return sharedPreferences.getString(key, defVal);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defVal) {
        return sharedPreferences.getBoolean(key, defVal);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defVal) {
        return sharedPreferences.getInt(key, defVal);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    /**
     * The method is static so the file name is available without an instance. Changing it makes
     * the app read a different, empty preference file.
     */
    public static String getPreferenceFileName() {
        return "android_textr_pref_file";
    }
}
