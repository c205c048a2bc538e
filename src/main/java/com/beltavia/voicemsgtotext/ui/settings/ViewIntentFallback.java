/*
 * Opens a URI with a plain ACTION_VIEW intent and lets the system pick the handler; the intent
 * starts from the settings fragment's activity, and the controller activity passed in is not used.
 */
package com.beltavia.voicemsgtotext.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.beltavia.voicemsgtotext.ui.util.PreferredPackageLauncher;

final class ViewIntentFallback implements PreferredPackageLauncher.Fallback {

    private final SettingsActivity.SettingsFragment fragment;

    private ViewIntentFallback(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static PreferredPackageLauncher.Fallback create(SettingsActivity.SettingsFragment fragment) {
        return new ViewIntentFallback(fragment);
    }

    @Override
    public void onFallback(Activity controller, Uri uri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        fragment.getActivity().startActivity(intent);
    }

}
