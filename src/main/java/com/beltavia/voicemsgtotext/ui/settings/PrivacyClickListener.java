/*
 * Opens the data-privacy address from a string resource in a Custom Tab whose toolbar uses the
 * app's dark primary color. PreferredPackageLauncher receives the tab intent, the parsed URI and a
 * ViewIntentFallback built from the same fragment, which opens the address through a plain
 * ACTION_VIEW intent. Returning true marks the click as handled.
 */
package com.beltavia.voicemsgtotext.ui.settings;

import android.preference.Preference;

import com.beltavia.voicemsgtotext.R;
import com.beltavia.voicemsgtotext.ui.util.PreferredPackageLauncher;

import android.net.Uri;

final class PrivacyClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity.SettingsFragment fragment;

    private PrivacyClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceClickListener create(SettingsActivity.SettingsFragment fragment) {
        return new PrivacyClickListener(fragment);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final android.support.customtabs.CustomTabsIntent.Builder builder = new android.support.customtabs.CustomTabsIntent.Builder();
        // The color and the address are resolved through fragment.getActivity(), so this must run
        // while the fragment is attached.
        builder.setToolbarColor(android.support.v4.content.ContextCompat.getColor(fragment.getActivity(), R.color.colorPrimaryDark));
        final android.support.customtabs.CustomTabsIntent customTabsIntent = builder.build();
        PreferredPackageLauncher.openWithPackage(
                fragment.getActivity(),
                customTabsIntent,
                Uri.parse(fragment.getActivity().getString(
                        R.string.settings_miscellaneous_data_privacy_url)),
                ViewIntentFallback.create(fragment));

        return true;
    }

}
