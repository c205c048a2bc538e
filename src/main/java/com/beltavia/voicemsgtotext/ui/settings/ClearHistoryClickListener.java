/*
 * Handles a click on the clear-history preference by starting an RxJava deleteAll on the io
 * scheduler and showing a confirmation toast. The Disposable is stored on the fragment, so the
 * fragment's onDestroy can dispose a deletion that is still running.
 */
package com.beltavia.voicemsgtotext.ui.settings;

import android.preference.Preference;
import android.widget.Toast;

import com.beltavia.voicemsgtotext.R;

final class ClearHistoryClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity.SettingsFragment fragment;
    private ClearHistoryClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceClickListener create(SettingsActivity.SettingsFragment fragment) {
        return new ClearHistoryClickListener(fragment);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Clear the stored history
        fragment.subscription = fragment.repository
                .deleteAll()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();
        // The toast appears as soon as the work is scheduled, not when it completes; returning
        // true marks the click as handled.
        Toast.makeText(fragment.getActivity(),
                fragment.getActivity().getResources().getString(R.string.toast_delete_history),
                Toast.LENGTH_SHORT).show();return true;
    }

}
