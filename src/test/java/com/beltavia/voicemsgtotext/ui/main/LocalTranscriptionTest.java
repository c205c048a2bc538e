/*
 * Robolectric tests of the on-device path. The servers start once with no settings, a voice file
 * is shared into MainActivity, and each test then waits until the adapter or the info message
 * changes. share and adapter are package-private statics that FallbackTranscriptionTest also
 * calls, so a change to their signatures affects both classes.
 */
package com.beltavia.voicemsgtotext.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltavia.voicemsgtotext.Host;
import com.beltavia.voicemsgtotext.R;
import com.beltavia.voicemsgtotext.data.model.TranscriptionHistoryItem;
import com.beltavia.voicemsgtotext.data.settings.LanguageSettings;
import com.beltavia.voicemsgtotext.data.settings.TranscriptionHistoryManager;
import com.beltavia.voicemsgtotext.ui.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;

/** A shared voice message is cut with ffmpeg and each piece transcribed by wit.ai. */
@RunWith(RobolectricTestRunner.class)
public class LocalTranscriptionTest {

    private Application app;

    @BeforeClass
    public static void startServers() throws Exception {
        Host.start(Collections.emptyMap());
    }

    @AfterClass
    public static void stopServers() {
        Host.stop();
    }

    @Before
    public void setUp() throws Exception {
        Host.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds an ACTION_SEND intent of type audio/ogg whose EXTRA_STREAM is a file Uri into
     * src/test/resources, made absolute from the working directory so the Uri holds no relative
     * path.
     */
    static MainActivity share(String file) {
        return Host.startMain(new Intent(Intent.ACTION_SEND).setType("audio/ogg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File("src/test/resources/" + file).getAbsoluteFile()))).get();
    }

    /**
     * Reads the adapter back from the RecyclerView and casts it, so this throws a
     * ClassCastException if the list holds another adapter type.
     */
    static TranscriptionAdapter adapter(MainActivity main) {
        return (TranscriptionAdapter) ((RecyclerView) main.findViewById(R.id.transcriptionsRecyclerView)).getAdapter();
    }

    @Test
    public void aSharedVoiceMessageIsTranscribedStoredAndShown() throws Exception {
        MainActivity main = share("voice_message.ogg");
        // Checked straight after the start, before any wait, so the progress bar must already show
        // while the work is pending.
        assertEquals(View.VISIBLE, main.findViewById(R.id.progressBarView).getVisibility());
        Host.waitUntil(() -> adapter(main).getItemCount() == 1, 120);

        TranscriptionHistoryItem shown = adapter(main).getRecord(0);
        assertFalse(shown.text.trim().isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.progressBarView).getVisibility());
        // blockingFirst takes the first emitted list; its single entry must match the shown row by
        // id and by text.
        List<TranscriptionHistoryItem> stored = TranscriptionHistoryManager.getInstance(app).loadAll().blockingFirst();
        assertEquals(1, stored.size());
        assertEquals(shown.id, stored.get(0).id);
        assertEquals(shown.text, stored.get(0).text);
    }

    @Test
    public void noPieceTranscribedShowsNoResult() throws Exception {
        // Set before sharing, so the upload runs with language de; the test then expects no row
        // and the no-result message.
        LanguageSettings.getInstance(app).setLanguage("de", app);
        MainActivity main = share("voice_message.ogg");
        TextView info = main.findViewById(R.id.infoMessage);
        Host.waitUntil(() -> info.getVisibility() == View.VISIBLE, 120);

        // The info message becoming visible is the only thing waited on, so its text must already
        // be the no-result string at that point.
        assertEquals(app.getString(R.string.state_no_result), info.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.progressBarView).getVisibility());
        assertEquals(0, adapter(main).getItemCount());
    }
}
