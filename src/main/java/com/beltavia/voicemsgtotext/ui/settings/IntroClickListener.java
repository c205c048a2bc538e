/*
 * Opens IntroActivity through an explicit intent started from the settings fragment when the
 * introduction preference is clicked; returning true tells the preference framework that the click
 * was handled.
 */
package com.beltavia.voicemsgtotext.ui.settings;

import android.content.Intent;
import android.preference.Preference;

import com.beltavia.voicemsgtotext.ui.intro.IntroActivity;

final class IntroClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity.SettingsFragment fragment;

    private IntroClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceClickListener create(SettingsActivity.SettingsFragment fragment) {
        return new IntroClickListener(fragment);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent(fragment.getActivity(), IntroActivity.class));
        return true;
    }

}
