/*
 * Checks how TranscriptionHistoryManager orders and trims history, through its save and loadAll
 * observables. Each test starts from dropped singletons, so the manager and its preferences belong
 * to that test's application.
 */
package com.beltavia.voicemsgtotext.data.settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.beltavia.voicemsgtotext.Host;
import com.beltavia.voicemsgtotext.R;
import com.beltavia.voicemsgtotext.data.model.TranscriptionHistoryItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class TranscriptionHistoryManagerTest {

    private static final long DAY = 86_400_000L;
    /**
     * A fixed base in epoch milliseconds keeps the dates stable and ordered by their day offset.
     */
    private static final long BASE = 1_700_000_000_000L;

    private Application app;
    private TranscriptionHistoryManager history;

    @Before
    public void setUp() throws Exception {
        Host.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        history = TranscriptionHistoryManager.getInstance(app);
    }

    private TranscriptionHistoryItem save(int day) {
        // day * DAY is computed as a long, so it cannot overflow an int. Day 3, for example, gives
        // BASE + 259,200,000 ms and status 203.
        TranscriptionHistoryItem item = new TranscriptionHistoryItem(UUID.randomUUID(),
                new Date(BASE + day * DAY), 200 + day, "text " + day);
        history.save(item).blockingFirst();
        return item;
    }

    private List<UUID> ids() {
        List<UUID> ids = new ArrayList<>();
        for (TranscriptionHistoryItem item : history.loadAll().blockingFirst()) {
            ids.add(item.id);
        }
        return ids;
    }

    @Test
    public void savedItemsComeBackNewestFirst() {
        // The items are saved out of date order, so a newest-first result must come from the dates
        // and not from the order of insertion.
        TranscriptionHistoryItem middle = save(2);
        TranscriptionHistoryItem newest = save(3);
        TranscriptionHistoryItem oldest = save(1);

        List<TranscriptionHistoryItem> loaded = history.loadAll().blockingFirst();
        TranscriptionHistoryItem[] expected = {newest, middle, oldest};
        assertEquals(expected.length, loaded.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i].id, loaded.get(i).id);
            assertEquals(expected[i].date, loaded.get(i).date);
            assertEquals(expected[i].statusCode, loaded.get(i).statusCode);
            assertEquals(expected[i].text, loaded.get(i).text);
        }
    }

    @Test
    public void saveTrimsHistoryToLimit() {
        save(1);
        save(2);
        TranscriptionHistoryItem third = save(3);
        TranscriptionHistoryItem fourth = save(4);
        // The limit of 3 is set while four items are stored. After the next save, the three newest
        // remain: days 5, 4 and 3.
        AppPreferences.getInstance(app).putInt(app.getString(R.string.shared_preference_settings_history_limit), 3);

        TranscriptionHistoryItem fifth = save(5);
        assertEquals(List.of(fifth.id, fourth.id, third.id), ids());

        // With history_show turned off, a save keeps only the item just saved.
        AppPreferences.getInstance(app).putBoolean(app.getString(R.string.shared_preference_settings_history_show), false);
        TranscriptionHistoryItem sixth = save(6);
        assertEquals(List.of(sixth.id), ids());
    }
}
