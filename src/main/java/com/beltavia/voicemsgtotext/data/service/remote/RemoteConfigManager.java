/*
 * Single shared access point to remote settings. applyDefaults passes AppSettings.settings to
 * a_2.a() and then starts a fetch, and each getter reads one named key through a_2.a(). nextToken
 * also uses AppPreferences to rotate through per-language tokens stored as JSON under wit_tokens.
 * AudioTranscriber reads the audio limits and the upload URL through this class.
 */
package com.beltavia.voicemsgtotext.data.service.remote;

import android.content.Context;

import com.beltavia.voicemsgtotext.AppSettings;
import com.beltavia.voicemsgtotext.EmptyHooks;
import com.beltavia.voicemsgtotext.R;
import com.beltavia.voicemsgtotext.data.settings.AppPreferences;
import com.google.gson.Gson;
import com.google.firebase.e.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RemoteConfigManager {

    static final String TAG = RemoteConfigManager.class.getSimpleName();

    private static RemoteConfigManager instance;

    private AppPreferences preferences;
    private String tokenPointerKey;

    private RemoteConfigManager(Context context) {
        preferences = AppPreferences.getInstance(context);
        // The preference key for the rotation pointer comes from a string resource, so a single
        // pointer is shared by all languages.
        tokenPointerKey = context.getResources()
                .getString(R.string.shared_preference_last_used_token_pointer);
    }

    public static RemoteConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfigManager(context);
        }
        return instance;
    }

    public void applyDefaults() {
        a_2.a().a(AppSettings.settings);
        fetchConfig();
    }

    public void fetchConfig() {
        long cacheExpiry = 21_600;
        a_2.a().a(cacheExpiry)
                .addOnCompleteListener(RemoteConfigFetchListener.getInstance());
    }

    public String getFallbackUrl() {
        return a_2.a().b("fallback_url");
    }

    public boolean isFallbackForced() {
        return a_2.a().c("fallback_force");
    }

    public int getCounterIncrementDefault() {
        return (int) a_2.a().a("counter_increment_default");
    }

    public boolean isShowBannerAds() {
        return a_2.a().c("show_banner_ads");
    }

    public boolean isShowInterstitialAds() {
        return a_2.a().c("show_interstitial_ads");
    }

    public long getAudioMaxDuration() {
        // Together with getAudioPartDuration, this limit bounds how many slices splitAndTranscribe
        // makes.
        return a_2.a().a("ffmpeg_audio_max_duration");
    }

    public long getAudioPartDuration() {
        return a_2.a().a("ffmpeg_audio_part_duration");
    }

    public String getWitUrl() {
        return a_2.a().b("wit_url");
    }

    // Tokens of a language are used in turn, starting at a random one.
    public String nextToken(String lang) {
        String tokensString = a_2.a().b("wit_tokens");
        String token = null;
        try {
            // wit_tokens is read as a JSON object that maps a language string to a list of tokens;
            // lang is lowercased before the lookup.
            Map<String, ArrayList<String>> witTokens = new Gson().fromJson(tokensString, HashMap.class);
            ArrayList<String> witTokenByLang = witTokens.get(lang.toLowerCase());

            if (witTokenByLang != null &&  witTokenByLang.size() > 0) {
                // Example with 3 tokens: no stored pointer (-1) picks 0, 1 or 2 at random, a
                // stored 1 gives 2, and a stored 2 wraps to 0. A pointer of 5 left by another
                // language's longer list also wraps to 0.
                int pointer = preferences.getInt(tokenPointerKey, -1);
                if (pointer < 0) {
                    pointer = new Random().nextInt(witTokenByLang.size());
                } else if (pointer + 1 < witTokenByLang.size()) {
                    pointer += 1;
                } else {
                    pointer = 0;
                }
                // The chosen index is stored before returning, so the next call moves on by one.
                preferences.putInt(tokenPointerKey, pointer);
                token = witTokenByLang.get(pointer);
                EmptyHooks.logEvent(TAG, "Token used: #" + pointer);
                return token;
            }
        } catch (Exception e) {
            // Malformed JSON or a null lang ends up here. The error is logged, and null is
            // returned.
            EmptyHooks.logError(TAG, e.getMessage());
        }
        EmptyHooks.logEvent(TAG, "Token used: >" + token + "<");
        // null is also returned when the language has no tokens.
        return token;
    }
}
