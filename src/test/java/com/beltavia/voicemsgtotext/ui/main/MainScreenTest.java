/*
 * Robolectric tests of MainActivity's history screen with no servers started. Records are first
 * saved through TranscriptionHistoryManager, then the activity is launched, and the test waits
 * until the adapter holds the expected count. Each test resets singletons and marks the first
 * start as done before anything else. Rows are reached as RecyclerView children after
 * Host.layOutWindow, and started activities are read from Robolectric's shadow queue.
 */
package com.beltavia.voicemsgtotext.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.beltavia.voicemsgtotext.Host;
import com.beltavia.voicemsgtotext.R;
import com.beltavia.voicemsgtotext.data.model.TranscriptionHistoryItem;
import com.beltavia.voicemsgtotext.data.settings.AppPreferences;
import com.beltavia.voicemsgtotext.data.settings.LanguageSettings;
import com.beltavia.voicemsgtotext.data.settings.TranscriptionHistoryManager;
import com.beltavia.voicemsgtotext.ui.MainActivity;
import com.beltavia.voicemsgtotext.ui.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.UUID;

/** The history list, its item actions, the menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Application app;
    private TranscriptionHistoryManager history;

    @Before
    public void setUp() throws Exception {
        Host.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        history = TranscriptionHistoryManager.getInstance(app);
        AppPreferences.getInstance(app).putBoolean(app.getString(R.string.shared_preference_first_app_start), false);
    }

    private void store(String text, long time) {
        // blockingFirst waits for the save to emit, so the record is stored before any activity is
        // launched; the time given becomes its Date, and the list is checked as newest first by
        // that Date.
        history.save(new TranscriptionHistoryItem(UUID.randomUUID(), new Date(time), 1, text)).blockingFirst();
    }

    /**
     * Launches MainActivity with ACTION_MAIN and returns only once the adapter reports exactly
     * records items, within a limit of 10.
     */
    private static MainActivity mainWith(int records) throws InterruptedException {
        MainActivity main = Host.startMain(new Intent(Intent.ACTION_MAIN)).get();
        Host.waitUntil(() -> adapter(main).getItemCount() == records, 10);
        return main;
    }

    private static TranscriptionAdapter adapter(MainActivity main) {
        return (TranscriptionAdapter) ((RecyclerView) main.findViewById(R.id.transcriptionsRecyclerView)).getAdapter();
    }

    private static MainFragment fragment(MainActivity main) {
        return (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
    }

    @Test
    public void theHistoryIsListedNewestFirstOrTheEmptyStateIsShown() throws Exception {
        // The empty activity is launched before anything is stored, so only the second launch sees
        // the two records below.
        MainActivity empty = mainWith(0);
        Host.waitUntil(() -> empty.findViewById(R.id.hintNothingHere).getVisibility() == View.VISIBLE, 10);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.openWhatsAppButton).getVisibility());

        store("older", 1_000);
        store("newer", 2_000);
        MainActivity main = mainWith(2);
        assertEquals("newer", adapter(main).getRecord(0).text);
        assertEquals("older", adapter(main).getRecord(1).text);
        assertEquals(View.GONE, main.findViewById(R.id.hintNothingHere).getVisibility());
        // Laying out the window makes the RecyclerView create its child views, so the child count
        // checks that both records get a row, not only an adapter entry.
        Host.layOutWindow(main);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.transcriptionsRecyclerView)).getChildCount());
    }

    @Test
    public void anItemIsCopiedSharedAndDeleted() throws Exception {
        store("hello there", 1_000);
        MainActivity main = mainWith(1);
        Host.layOutWindow(main);
        // Child 0 is the only row, the record stored above.
        View item = ((RecyclerView) main.findViewById(R.id.transcriptionsRecyclerView)).getChildAt(0);

        item.findViewById(R.id.copyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello there", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.toast_copy), ShadowToast.getTextOfLatestToast());

        item.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("hello there", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT));

        // The adapter drops the row at once, but the store is checked through waitUntil, so its
        // deletion may finish later.
        item.findViewById(R.id.deleteButton).performClick();
        assertEquals(0, adapter(main).getItemCount());
        Host.waitUntil(() -> history.loadAll().blockingFirst().isEmpty(), 10);
    }

    @Test
    public void aNewTranscriptionGoesOnTopWithinTheHistoryLimit() throws Exception {
        // A limit of 2 with two stored records: adding third must drop the oldest, first, so the
        // list reads third, then second.
        AppPreferences.getInstance(app).putInt(app.getString(R.string.shared_preference_settings_history_limit), 2);
        store("first", 1_000);
        store("second", 2_000);
        MainActivity main = mainWith(2);

        TranscriptionHistoryItem third = new TranscriptionHistoryItem(UUID.randomUUID(), new Date(), 1, "third");
        // Called on the fragment directly, with no upload, so only the adding and the trimming are
        // tested.
        fragment(main).addTranscription(third);
        assertEquals(2, adapter(main).getItemCount());
        assertEquals("third", adapter(main).getRecord(0).text);
        assertEquals("second", adapter(main).getRecord(1).text);
    }

    @Test
    public void theMenuShowsTheLanguageAndOpensSettings() throws Exception {
        LanguageSettings.getInstance(app).setLanguage("de", app);
        MainActivity main = mainWith(0);
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertEquals("de", menu.findItem(R.id.action_choose_language).getTitle().toString());

        // Each action must start SettingsActivity; getNextStartedActivity removes the intent it
        // returns, so the second pass sees the second start, not the first one again.
        for (int item : new int[]{R.id.action_choose_language, R.id.action_settings}) {
            menu.performIdentifierAction(item, 0);
            assertEquals(SettingsActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
