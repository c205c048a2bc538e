/*
 * Hosts the settings screen: the activity enables the Up button and puts a SettingsFragment in
 * place of its content, and both Up and Back start MainActivity. Before loading the XML, the
 * fragment points its PreferenceManager at the app's private preference file. It then attaches the
 * clear-history, introduction and privacy click listeners and binds the summaries for language and
 * history limit. The fragment also holds the repository and the Disposable used by the
 * clear-history listener, and disposes the Disposable in onDestroy.
 */
package com.beltavia.voicemsgtotext.ui.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.beltavia.voicemsgtotext.R;
import com.beltavia.voicemsgtotext.data.settings.AppPreferences;
import com.beltavia.voicemsgtotext.data.settings.LanguageSettings;
import com.beltavia.voicemsgtotext.data.settings.TranscriptionHistoryManager;
import com.beltavia.voicemsgtotext.ui.MainActivity;

public class SettingsActivity extends DelegatePreferenceActivity {

    private static final String TAG = SettingsActivity.class.getSimpleName();

    /**
     * One shared listener serves every bound preference, so each summary keeps updating after
     * later changes.
     */
    private static Preference.OnPreferenceChangeListener summaryChangeListener = SummaryChangeListener
            .getInstance();

    /**
     * Registers the listener and then calls it once directly, so the summary shows the current
     * value before any change; for the history limit the summary is the number, a space, then the
     * settings_history_limit_summary string.
     */
    private static void bindPreferenceSummaryToValue(final Preference preference,
            final Object value) {

        preference.setOnPreferenceChangeListener(summaryChangeListener);
        summaryChangeListener.onPreferenceChange(preference, value);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Setup action bar
        setupActionBar();

        // Set the new fragment
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment())
                .commit();
    }

    /**
     * Every menu item, including Up, is handled the same way.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Navigate back to main
        navigateToMain();

        return true;
    }

    @Override
    public void onBackPressed() {

        // Navigate back to main
        navigateToMain();
    }

    /**
     * Starts MainActivity with no intent flags and does not call finish on this activity.
     */
    private void navigateToMain() {

        // Navigate back to MainActivity
        startActivity(new Intent(this, MainActivity.class));
    }

    private void setupActionBar() {

        // The delegate may return null, so the Up button is set only when an action bar exists.
        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        // Show the Up button in the action bar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Only these two fragment classes may be loaded by name into this PreferenceActivity.
     */
    @Override
    protected boolean isValidFragment(final String fragmentName) {

        return PreferenceFragment.class.getName().equals(fragmentName)
                || SettingsFragment.class.getName().equals(fragmentName);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class SettingsFragment extends PreferenceFragment {

        /**
         * Package-visible so that ClearHistoryClickListener can call deleteAll on it and store the
         * resulting Disposable in subscription.
         */
        TranscriptionHistoryManager repository;
        io.reactivex.disposables.Disposable subscription;

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            repository = TranscriptionHistoryManager.getInstance(getActivity());

            // Manage Shared preferences
            final PreferenceManager preferenceManager = getPreferenceManager();
            // Name and mode must be set before addPreferencesFromResource, so the loaded
            // preferences read and write the app's own file instead of the default one.
            preferenceManager.setSharedPreferencesName(AppPreferences.getPreferenceFileName());
            preferenceManager.setSharedPreferencesMode(Context.MODE_PRIVATE);

            // Load the preferences from an XML resource
            addPreferencesFromResource(R.xml.fragment_pref_settings);

            // OnClick listener for History Clear
            final Preference clearHistory = findPreference(getResources().getString(
                    R.string.settings_history_clear_key));
            clearHistory.setOnPreferenceClickListener(ClearHistoryClickListener.create(this));

            // OnClick listener for Introduction
            final Preference intro = findPreference(getResources().getString(
                    R.string.settings_miscellaneous_introduction_show_key));
            intro.setOnPreferenceClickListener(IntroClickListener.create(this));

            // OnClick listener for Data privacy
            final Preference dataPrivacy = findPreference(getResources().getString(
                    R.string.settings_miscellaneous_data_privacy_key));
            dataPrivacy.setOnPreferenceClickListener(PrivacyClickListener.create(this));

            // Bind summary for Language Settings selection
            final Preference language = findPreference(getResources().getString(
                    R.string.shared_preference_settings_language));
            // The language summary starts from the LanguageSettings value, not from the
            // preference's own stored value.
            bindPreferenceSummaryToValue(
                    language,
                    LanguageSettings.getInstance(getActivity()).getLanguage(
                            getActivity()));

            // Bind summary for History Limit selection
            final NumberPickerPreference historyLimitText = (NumberPickerPreference) findPreference(getResources().getString(
                    R.string.shared_preference_settings_history_limit));
            // The cast requires the XML to declare this key as a NumberPickerPreference;
            // getSavedValue already holds the value set by onSetInitialValue when the preference
            // was loaded from XML.
            bindPreferenceSummaryToValue(historyLimitText, historyLimitText.getSavedValue());
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Stops a deletion that is still running when the fragment is destroyed; subscription
            // is null if history was never cleared.
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }
}
