/*
 * Robolectric tests of SettingsActivity's preference screen, which setUp builds fully after
 * resetting singletons, with its PreferenceFragment found in android.R.id.content. The tests find
 * preferences by their string resource keys and call their click or change listeners directly
 * rather than through views. Started activities are read from Robolectric's shadow queue. One test
 * registers a fake browser in the shadow package manager to change how the privacy link opens.
 */
package com.beltavia.voicemsgtotext.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.customtabs.CustomTabsService;
import android.view.MenuItem;

import com.beltavia.voicemsgtotext.Host;
import com.beltavia.voicemsgtotext.R;
import com.beltavia.voicemsgtotext.data.model.TranscriptionHistoryItem;
import com.beltavia.voicemsgtotext.data.settings.TranscriptionHistoryManager;
import com.beltavia.voicemsgtotext.ui.MainActivity;
import com.beltavia.voicemsgtotext.ui.intro.IntroActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.UUID;

/** The settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;
    private SettingsActivity settings;
    private PreferenceFragment fragment;

    @Before
    public void setUp() throws Exception {
        Host.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so the fragment is attached
        // before it is looked up.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The platform fragment manager is used, not the support one, because the fragment is cast
        // to android.preference.PreferenceFragment.
        fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private Preference preference(int key) {
        return fragment.findPreference(app.getString(key));
    }

    /**
     * Builds a filter for the action in the default category. With a scheme it also adds the
     * browsable category and that scheme, as filter(ACTION_VIEW, "http") does for the fake
     * browser. A null scheme leaves an action-only filter, used for the service.
     */
    private static IntentFilter filter(String action, String scheme) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addCategory(Intent.CATEGORY_BROWSABLE);
            filter.addDataScheme(scheme);
        }
        return filter;
    }

    /**
     * Consumes the next started activity and reads its component class name, so each call returns
     * a different start; it throws a NullPointerException if nothing was started.
     */
    private String nextStarted() {
        return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void summariesShowTheLanguageNameAndTheHistoryLimit() {
        Preference language = preference(R.string.shared_preference_settings_language);
        assertEquals("English", language.getSummary().toString());
        // The listener is called directly with de, so the summary is checked as the listener sets
        // it.
        language.getOnPreferenceChangeListener().onPreferenceChange(language, "de");
        assertEquals("Deutsch", language.getSummary().toString());

        Preference limit = preference(R.string.shared_preference_settings_history_limit);
        // The expected summary is the number 10, then a space, then the summary text; this test
        // stores no limit of its own.
        assertEquals("10 " + app.getString(R.string.settings_history_limit_summary), limit.getSummary().toString());
    }

    @Test
    public void clearHistoryDeletesEveryTranscription() throws Exception {
        TranscriptionHistoryManager history = TranscriptionHistoryManager.getInstance(app);
        history.save(new TranscriptionHistoryItem(UUID.randomUUID(), new Date(1_000), 1, "one")).blockingFirst();
        history.save(new TranscriptionHistoryItem(UUID.randomUUID(), new Date(2_000), 1, "two")).blockingFirst();

        Preference clear = preference(R.string.settings_history_clear_key);
        clear.getOnPreferenceClickListener().onPreferenceClick(clear);
        assertEquals(app.getString(R.string.toast_delete_history), ShadowToast.getTextOfLatestToast());
        Host.waitUntil(() -> history.loadAll().blockingFirst().isEmpty(), 10);
    }

    @Test
    public void introductionPrivacyAndNavigationOpenTheirScreens() {
        Preference intro = preference(R.string.settings_miscellaneous_introduction_show_key);
        intro.getOnPreferenceClickListener().onPreferenceClick(intro);
        assertEquals(IntroActivity.class.getName(), nextStarted());

        Preference privacy = preference(R.string.settings_miscellaneous_data_privacy_key);
        privacy.getOnPreferenceClickListener().onPreferenceClick(privacy);
        // With no browser registered, the link opens as a plain ACTION_VIEW intent on the privacy
        // URL.
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(app.getString(R.string.settings_miscellaneous_data_privacy_url), view.getDataString());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // The same component gets an http view filter and a custom tabs service filter, and after
        // this the second click must target that package.
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, filter(Intent.ACTION_VIEW, "http"));
        packages.addServiceIfNotPresent(browser);
        packages.addIntentFilterForService(browser, filter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION, null));
        privacy.getOnPreferenceClickListener().onPreferenceClick(privacy);
        assertEquals("org.example.browser", shadowOf(settings).getNextStartedActivity().getPackage());

        // The home item must be handled, returning true, and must open MainActivity; a back press
        // must do the same.
        assertTrue(settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(MainActivity.class.getName(), nextStarted());
        settings.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted());
    }
}
