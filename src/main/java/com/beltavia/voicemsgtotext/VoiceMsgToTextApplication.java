package com.beltavia.voicemsgtotext;

import android.app.Application;

import com.beltavia.voicemsgtotext.data.model.AppDatabase;
import com.beltavia.voicemsgtotext.data.service.audio.FfmpegWrapper;
import com.beltavia.voicemsgtotext.data.service.remote.RemoteConfigManager;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Readies the history database, loads ffmpeg and applies the remote config defaults at start.
 */
public class VoiceMsgToTextApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The database is set up before anything can read or save history.
        FlowManager.init(this, new AppDatabase());
        FfmpegWrapper.getInstance(this).loadFfmpeg();
        // Defaults apply at once, so config getters have values before a fetched config is
        // activated.
        RemoteConfigManager.getInstance(this).applyDefaults();
    }
}
