/*
 * Click handler for the empty-state button. It asks the package manager for a launch intent for
 * the first messaging package, tries the second if that fails, and shows a toast when neither can
 * be launched. The activity is read from the fragment at click time, so the fragment must still be
 * attached.
 */
package com.beltavia.voicemsgtotext.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.beltavia.voicemsgtotext.EmptyHooks;
import com.beltavia.voicemsgtotext.R;

final class OpenWhatsAppListener implements View.OnClickListener {
	@SuppressWarnings("WeakerAccess")
	private final MainFragment fragment;

	@SuppressWarnings("WeakerAccess")
	private OpenWhatsAppListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * @return Listener that opens WhatsApp.
	 */
	public static View.OnClickListener create(MainFragment fragment) {
		return new OpenWhatsAppListener(fragment);
	}

	/**
	 * Start WhatsApp activity.
	 *
	 * @param v Not used.
	 */
	@Override
	public void onClick(View v) {
		EmptyHooks.logEvent(MainFragment.TAG, "openWhatsAppButton.setOnClickListener");
		Intent launchIntent = fragment.getActivity().getPackageManager().getLaunchIntentForPackage("com.whatsapp");
		// A null launch intent means the package is not installed or has no launcher activity.
		if (launchIntent != null)
			fragment.getActivity().startActivity(launchIntent);
		else {
			launchIntent = fragment.getActivity().getPackageManager().getLaunchIntentForPackage("com.gbwhatsapp");
			if (launchIntent != null)
				fragment.getActivity().startActivity(launchIntent);
			else
				Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
		}
	}
}
