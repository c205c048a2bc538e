package com.beltavia.voicemsgtotext.ui.settings;

import android.preference.ListPreference;
import android.preference.Preference;

import com.beltavia.voicemsgtotext.R;

/**
 * Stateless shared listener that keeps a preference's summary in step with its value.
 */
final class SummaryChangeListener implements Preference.OnPreferenceChangeListener {

    private static final SummaryChangeListener INSTANCE = new SummaryChangeListener();

    public static Preference.OnPreferenceChangeListener getInstance() {
        return INSTANCE;
    }

    private SummaryChangeListener() {
    }

    @Override
    public boolean onPreferenceChange(final Preference preference, final Object value) {
        // The value must be non-null, or toString throws.
        final String stringValue = value.toString();

        if (preference instanceof ListPreference) {
            // For list preferences, look up the correct display value in
            // the preference's 'entries' list.
            final ListPreference listPreference = (ListPreference) preference;
            final int index = listPreference.findIndexOfValue(stringValue);

            // Set the summary to reflect the new value.
            preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
        } else if (preference instanceof NumberPickerPreference) {
            // For example, a value of 20 shows as "20" followed by the limit text.
            preference.setSummary(stringValue
                    + " "
                    + preference.getContext().getResources()
                            .getString(R.string.settings_history_limit_summary));
        } else {
            // For all other preferences, set the summary to the value's
            // simple string representation.
            preference.setSummary(stringValue);
        }
        // Always accepts the change so the new value gets stored.
        return true;
    }
}
