package com.beltavia.voicemsgtotext;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote config defaults, in use until a fetched config is activated.
 */
public final class AppSettings {

    /**
     * Numbers are stored as Long and flags as Boolean; wit_tokens is JSON text.
     */
    public static final Map<String, Object> settings = new HashMap<>();

    static {
        // Base URL of the transcription backend; Retrofit needs the trailing "/".
        settings.put("fallback_url", "https://backend.invalid/");
        settings.put("fallback_force", false);
        settings.put("counter_increment_default", 3L);
        settings.put("show_banner_ads", true);
        settings.put("show_interstitial_ads", true);
        // Seconds.
        settings.put("ffmpeg_audio_max_duration", 60L);
        // Length of each split part; 50 seconds of audio is uploaded as parts of 20, 20 and 10.
        settings.put("ffmpeg_audio_part_duration", 20L);
        settings.put("wit_url", "https://api.wit.ai/speech");
        // Lowercase language code to a list of wit.ai tokens; the tokens come with the fetched config.
        settings.put("wit_tokens", "{}");
    }

    private AppSettings() {
    }
}
