/*
 * Drives one end-to-end session against the Host servers. First comes a launcher start that, on a
 * first start, finishes and hands over to the introduction. A second launcher start loads the
 * history and is then destroyed. Last comes a share start, whose result is awaited and printed.
 * Record ids taken before the share tell the new transcription apart from the old ones.
 */
package com.beltavia.voicemsgtotext;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltavia.voicemsgtotext.data.model.TranscriptionHistoryItem;
import com.beltavia.voicemsgtotext.ui.MainActivity;
import com.beltavia.voicemsgtotext.ui.intro.IntroActivity;
import com.beltavia.voicemsgtotext.ui.main.TranscriptionAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Runs the app as a user would: starts it from the launcher (through the introduction on a first start), shares the
 * audio file -Daudio=PATH to it as WhatsApp does, and prints what the main screen shows. -Dconfig=key=value,...
 * sets remote config values, e.g. -Dconfig=fallback_force=true.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAudioRun {

    @BeforeClass
    public static void startServers() throws Exception {
        Map<String, String> config = new HashMap<>();
        // Each pair is split at its first '=', so a=b=c gives key a and value b=c. Pairs without
        // '=' are skipped, and so is the single empty pair of an unset property.
        for (String pair : System.getProperty("config", "").split(",")) {
            if (pair.contains("=")) {
                config.put(pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1).trim());
            }
        }
        // Runs before any activity is built, so the app reads this remote config when it starts.
        Host.start(config);
    }

    @AfterClass
    public static void stopServers() {
        Host.stop();
    }

    @Test
    public void shareAudio() throws Exception {
        File audio = new File(System.getProperty("audio", "src/test/resources/voice_message.ogg"));

        MainActivity launched = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        // A first start finishes the launched activity; pressing Done in the introduction ends the
        // first start, so the next launcher start reaches the main screen.
        if (launched.isFinishing()) {
            System.out.println("First start: the introduction is shown; Done is pressed");
            IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
            intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        }
        ActivityController<MainActivity> launcher = Host.startMain(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        MainActivity home = launcher.get();
        // The history has loaded once records show or the empty-history hint is visible, within 30
        // seconds at most.
        Host.waitUntil(() -> records(home).size() > 0
                || home.findViewById(R.id.hintNothingHere).getVisibility() == View.VISIBLE, 30);
        Set<UUID> before = new HashSet<>();
        records(home).forEach(record -> before.add(record.id));
        System.out.println("History: " + before.size() + " transcriptions; the user leaves the app with Back");
        // Destroying this activity makes the share build a fresh MainActivity, as after leaving
        // the app with Back.
        launcher.pause().stop().destroy();

        System.out.println("Sharing " + audio + " to the app");
        Intent share = new Intent(Intent.ACTION_SEND).setType("audio/ogg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(audio.getAbsoluteFile()));
        MainActivity main = Host.startMain(share).get();
        View progress = main.findViewById(R.id.progressBarView);
        TextView info = main.findViewById(R.id.infoMessage);
        // Done when the progress bar is gone and either a message shows or a record with an unseen
        // id appears, within 120 seconds at most.
        Host.waitUntil(() -> progress.getVisibility() != View.VISIBLE
                && (info.getVisibility() == View.VISIBLE
                || records(main).stream().anyMatch(record -> !before.contains(record.id))), 120);
        // A done check that is always true runs exactly one pass: queued pushes are delivered and
        // the looper idles for 20 ms before the call returns.
        Host.waitUntil(() -> true, 0);
        if (info.getVisibility() == View.VISIBLE) {
            System.out.println("Message: " + info.getText());
        }
        // Without a layout pass the RecyclerView holds no child views. Only items that fit in 1920
        // pixels get one, so the printed count can be below the number of records.
        Host.layOutWindow(main);
        RecyclerView list = main.findViewById(R.id.transcriptionsRecyclerView);
        System.out.println("Transcriptions on screen (1080 x 1920): " + list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            System.out.println("  " + ((TextView) item.findViewById(R.id.dateTimeTextView)).getText()
                    + ": " + ((TextView) item.findViewById(R.id.contentTextView)).getText());
        }
    }

    private static List<TranscriptionHistoryItem> records(MainActivity activity) {
        // Reads records through the adapter rather than the views, so it sees every item whether
        // or not it has been laid out.
        TranscriptionAdapter adapter = (TranscriptionAdapter) ((RecyclerView) activity.findViewById(
                R.id.transcriptionsRecyclerView)).getAdapter();
        List<TranscriptionHistoryItem> records = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            records.add(adapter.getRecord(i));
        }
        return records;
    }
}
