/*
 * Selects and stores the app's language code, reading display names and codes from two resource
 * string arrays. On first construction, if no language has been saved yet, it stores the device
 * language when that matches one of the codes and the resource default otherwise. Values are kept
 * in AppPreferences under a key whose name also comes from resources.
 */
package com.beltavia.voicemsgtotext.data.settings;

import android.content.Context;

import com.beltavia.voicemsgtotext.R;

import java.util.Locale;

public class LanguageSettings {

    private static final String TAG = LanguageSettings.class.getSimpleName();
    private String[] languageNames, languageCodes;
    private String languageKey;
    private String defaultLanguageCode;
    private AppPreferences preferences;
    private static LanguageSettings instance = null;

    public static LanguageSettings getInstance(Context context) {
        if (instance == null) {
            instance = new LanguageSettings(context);
        }
        return instance;
    }

    private LanguageSettings(Context context) {
        preferences = AppPreferences.getInstance(context);
        languageNames = context.getResources().getStringArray(R.array.pref_list_language_names);
        languageCodes = context.getResources().getStringArray(R.array.pref_list_language_codes);
        languageKey = context.getResources().getString(R.string.shared_preference_settings_language);
        defaultLanguageCode = context.getResources().getString(R.string.default_language_code);
        ensureDefaultLanguage();
    }

    public String[] getLanguageNames() {
        return languageNames;
    }

    public String[] getLanguageCodes() {
        return languageCodes;
    }

    private void ensureDefaultLanguage() {
        if (!preferences.contains(languageKey)) {
            preferences.putString(languageKey, detectDeviceLanguage());
        }
    }

    /**
     * The context argument is not used, and the code is stored even when it is not in
     * languageCodes.
     */
    public void setLanguage(String languageCode, Context context) {
        preferences.putString(languageKey, languageCode);
    }

    public String getLanguage(Context context) {
        // Because the constructor has already stored a value, the contains branch is the usual
        // path. Detection runs again only if the key has been removed since.
        return preferences.contains(languageKey) ?
                preferences.getString(languageKey, defaultLanguageCode) : detectDeviceLanguage();
    }

    private String detectDeviceLanguage() {
        String resultLanguage = defaultLanguageCode;
        for (String c : languageCodes) {
            // Only the language part is compared, so a code such as "en" matches any English
            // device locale whatever its country. The first match in array order wins, and if
            // nothing matches, defaultLanguageCode is kept.
            Locale loc = new Locale(c);
            if (Locale.getDefault().getLanguage().equals(loc.getLanguage())) {
                resultLanguage = c;
                break;
            }
        }
        return resultLanguage;
    }
}
