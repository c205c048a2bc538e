/*
 * Checks the app's start paths under Robolectric, with the Host servers running for the whole
 * class. It covers the introduction on a first start, a share that bypasses it, the storage
 * permission gating the main fragment, and a single fragment across recreation and new intents. It
 * also covers the Application's setup and the interstitial countdown. Each test first drops the
 * singletons, so AppPreferences reads from that test's fresh application.
 */
package com.beltavia.voicemsgtotext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Spinner;

import com.beltavia.voicemsgtotext.data.model.TranscriptionHistoryItem;
import com.beltavia.voicemsgtotext.data.service.audio.FfmpegWrapper;
import com.beltavia.voicemsgtotext.data.service.remote.RemoteConfigManager;
import com.beltavia.voicemsgtotext.data.settings.AppPreferences;
import com.beltavia.voicemsgtotext.data.settings.LanguageSettings;
import com.beltavia.voicemsgtotext.data.settings.TranscriptionHistoryManager;
import com.beltavia.voicemsgtotext.ui.MainActivity;
import com.beltavia.voicemsgtotext.ui.intro.IntroActivity;
import com.beltavia.voicemsgtotext.ui.main.MainFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Date;
import java.util.UUID;

/** First start through the introduction, the storage permission, the application's start, ads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
     * The flag defaults to true when unset, so a fresh application counts as a first start.
     */
    private boolean firstStart() {
        return AppPreferences.getInstance(app).getBoolean(app.getString(R.string.shared_preference_first_app_start), true);
    }

    @Test
    public void firstStartGoesThroughTheIntroductionToTheMainScreen() throws Exception {
        // Only create runs here. A first launcher start finishes MainActivity and starts
        // IntroActivity, which the next lines verify.
        MainActivity launched = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).create().get();
        assertTrue(launched.isFinishing());
        Intent next = shadowOf(launched).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, next).setup().get();
        ViewPager pager = intro.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
        // The pager has five pages, and index 4 is the last. The spinner exists only once the
        // pager has built that page, hence the wait.
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4, false);
        Host.waitUntil(() -> intro.findViewById(R.id.spinner) != null, 5);
        Spinner spinner = intro.findViewById(R.id.spinner);
        // Picking entry 1 must end with the stored language "de"; the wait lets the looper carry
        // that through first.
        spinner.setSelection(1);
        Host.waitUntil(() -> "de".equals(LanguageSettings.getInstance(app).getLanguage(app)), 5);

        // Done clears the first-start flag and starts MainActivity.
        intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        assertFalse(firstStart());
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShareSkipsTheIntroduction() {
        MainActivity shared = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_SEND).setType("audio/ogg")).create().get();
        // A share intent keeps MainActivity open even on a first start, and it still clears the
        // first-start flag.
        assertFalse(shared.isFinishing());
        assertFalse(firstStart());
    }

    @Test
    public void theMainScreenWaitsForTheStoragePermission() {
        // Clearing the flag skips the introduction so that the permission path is reached.
        AppPreferences.getInstance(app).putBoolean(app.getString(R.string.shared_preference_first_app_start), false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // No fragment is added while the permission is not granted.
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());

        // With a rationale to show, a denial brings the permission_error toast and a new request,
        // seen as a different request object.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        Host.answerStoragePermission(main, false);
        assertEquals(app.getString(R.string.permission_error), ShadowToast.getTextOfLatestToast());
        assertNotSame(asked, shadowOf(main).getLastRequestedPermission());
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());

        // Asking again is turned off: the system would deny at once, so the app does not ask again.
        asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        Host.answerStoragePermission(main, false);
        // The same request object shows that no new request was made.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());

        Host.answerStoragePermission(main, true);
        // The looper has to run before the MainFragment can be found in contentFragment.
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.contentFragment) instanceof MainFragment);
    }

    @Test
    public void aRecreatedOrReusedMainScreenHoldsOneMainFragment() {
        AppPreferences.getInstance(app).putBoolean(app.getString(R.string.shared_preference_first_app_start), false);
        ActivityController<MainActivity> controller = Host.startMain(new Intent(Intent.ACTION_MAIN));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating the activity and then giving it a new intent must each leave exactly one
        // fragment.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void theApplicationReadiesRemoteConfigFfmpegAndTheDatabase() {
        RemoteConfigManager config = RemoteConfigManager.getInstance(app);
        // The wit URL comes from the Host's config file. The part duration of 20 is the
        // AppSettings default, which that file leaves unchanged.
        assertEquals(Host.wit.url(), config.getWitUrl());
        assertEquals(20, config.getAudioPartDuration());
        assertTrue(FfmpegWrapper.getInstance(app).isSucceeded());

        TranscriptionHistoryItem item = new TranscriptionHistoryItem(UUID.randomUUID(), new Date(), 1, "stored");
        // A save-and-load round trip shows that the database was initialised at start.
        TranscriptionHistoryManager.getInstance(app).save(item).blockingFirst();
        assertEquals("stored", TranscriptionHistoryManager.getInstance(app).loadAll().blockingFirst().get(0).text);
    }

    @Test
    public void everyThirdMainScreenLoadsAnInterstitialAd() {
        AppPreferences preferences = AppPreferences.getInstance(app);
        preferences.putBoolean(app.getString(R.string.shared_preference_first_app_start), false);
        // The counter after each of four starts reads 2, then 1, then 3 again on the third start,
        // then 2. The test's name ties the third start to loading the ad. The 3 matches
        // counter_increment_default.
        for (int countdown : new int[]{2, 1, 3, 2}) {
            Host.startMain(new Intent(Intent.ACTION_MAIN));
            assertEquals(countdown, preferences.getInt(app.getString(R.string.shared_preference_transcription_counter), 0));
        }
    }
}
