/*
 * Robolectric tests of the path where the backend, not the device, transcribes. The servers start
 * once for the class with fallback_force set to true. Before each test, singletons are reset and
 * the first app start is marked as done. Results reach the app as push maps that the push helper
 * queues on Host.pushes, and each test waits on the adapter, the queue or the info text before
 * asserting. The first test reuses LocalTranscriptionTest's share and adapter helpers, and the
 * last feeds TranscriptionResponse objects straight into ResponseConsumer.
 */
package com.beltavia.voicemsgtotext.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.beltavia.voicemsgtotext.Host;
import com.beltavia.voicemsgtotext.R;
import com.beltavia.voicemsgtotext.data.model.TranscriptionResponse;
import com.beltavia.voicemsgtotext.data.settings.AppPreferences;
import com.beltavia.voicemsgtotext.ui.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** With the fallback forced, the backend transcribes and its push brings the result. */
@RunWith(RobolectricTestRunner.class)
public class FallbackTranscriptionTest {

    private Application app;

    @BeforeClass
    public static void startServers() throws Exception {
        // Runs once for the whole class, so every test here shares servers started with this one
        // setting.
        Host.start(Collections.singletonMap("fallback_force", "true"));
    }

    @AfterClass
    public static void stopServers() {
        Host.stop();
    }

    @Before
    public void setUp() throws Exception {
        Host.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        // Stored before any activity starts, so MainActivity finds the first app start already
        // marked as done.
        AppPreferences.getInstance(app).putBoolean(app.getString(R.string.shared_preference_first_app_start), false);
    }

    /**
     * Queues a push map with the status under s and the id under u; a non-null text goes under t
     * as UTF-8 Base64, so push("11", null, "id-1") yields only {s=11, u=id-1}.
     */
    private static void push(String status, String text, String uuid) {
        Map<String, String> data = new HashMap<>();
        data.put("s", status);
        data.put("u", uuid);
        if (text != null) {
            data.put("t", Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        }
        Host.pushes.add(data);
    }

    @Test
    public void aSharedVoiceMessageIsTranscribedByTheBackend() throws Exception {
        MainActivity main = LocalTranscriptionTest.share("voice_message.ogg");
        Host.waitUntil(() -> LocalTranscriptionTest.adapter(main).getItemCount() == 1, 120);

        // Once the row appears, the progress bar and the info message must both be hidden.
        assertFalse(LocalTranscriptionTest.adapter(main).getRecord(0).text.trim().isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.progressBarView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.infoMessage).getVisibility());
    }

    @Test
    public void pushedResultsAreStoredOrExplainedOnce() throws Exception {
        MainActivity main = Host.startMain(new Intent(Intent.ACTION_MAIN)).get();
        TranscriptionAdapter adapter = LocalTranscriptionTest.adapter(main);
        TextView info = main.findViewById(R.id.infoMessage);

        // Status 1 with text stores one record and sends a broadcast limited to this app's
        // package.
        push("1", "plain text", "id-1");
        Host.waitUntil(() -> adapter.getItemCount() == 1, 10);
        assertEquals("plain text", adapter.getRecord(0).text);
        assertEquals(app.getPackageName(), shadowOf(app).getBroadcastIntents().get(0).getPackage());
        // A second push for the already stored id-1 adds no row, so the wait is on the queue
        // draining instead; the info line must stay hidden.
        push("11", null, "id-1");
        Host.waitUntil(() -> Host.pushes.isEmpty(), 10);
        assertEquals(View.GONE, info.getVisibility());

        // Status 2 also stores its text, keeps 2 as the record's statusCode and goes to index 0 as
        // the newest; it also shows the duration warning.
        push("2", "long message", "id-2");
        Host.waitUntil(() -> adapter.getItemCount() == 2, 10);
        assertEquals("long message", adapter.getRecord(0).text);
        assertEquals(2, adapter.getRecord(0).statusCode);
        assertEquals(app.getString(R.string.state_warning_duration), info.getText().toString());

        // Status 11 for an id with no record shows not supported, and 31 for an id the backend
        // does not know shows no result; neither adds a row, so the count stays 2.
        push("11", null, "id-3");
        Host.waitUntil(() -> app.getString(R.string.state_not_supported).equals(info.getText().toString()), 10);
        push("31", null, "unknown-to-the-backend");
        Host.waitUntil(() -> app.getString(R.string.state_no_result).equals(info.getText().toString()), 10);
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void anUploadTheBackendDoesNotAcceptShowsNoResult() throws Exception {
        MainActivity main = Host.startMain(new Intent(Intent.ACTION_MAIN)).get();
        MainFragment fragment = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
        TextView info = main.findViewById(R.id.infoMessage);

        // accept is called directly and the info view is checked at once, with no wait: status 30
        // leaves it hidden, and 40 shows no result.
        ResponseConsumer.create(fragment).accept(new TranscriptionResponse("30", "accepted", null, "id"));
        assertEquals(View.GONE, info.getVisibility());
        ResponseConsumer.create(fragment).accept(new TranscriptionResponse("40", "refused", null, "id"));
        assertEquals(app.getString(R.string.state_no_result), info.getText().toString());
    }
}
