/*
 * Button handler that opens a messaging app through its launch intent. It tries one package name
 * and then a second, and shows a short toast when neither can be launched. It keeps its fragment
 * and reaches the activity through it on each click.
 */
package com.beltavia.voicemsgtotext.ui.intro;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.beltavia.voicemsgtotext.R;

final class OpenWhatsAppClickListener implements View.OnClickListener {
    private final LastIntroSlideFragment fragment;

    private OpenWhatsAppClickListener(LastIntroSlideFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(LastIntroSlideFragment fragment) {
        return new OpenWhatsAppClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, and that null drives the fallback below.
        Intent whatsappIntent = fragment.getActivity().getPackageManager().getLaunchIntentForPackage("com.whatsapp");

        if (whatsappIntent != null) {
            fragment.getActivity().startActivity(whatsappIntent);
        } else {
            whatsappIntent = fragment.getActivity().getPackageManager().getLaunchIntentForPackage("com.gbwhatsapp");
            if (whatsappIntent != null) {
                fragment.getActivity().startActivity(whatsappIntent);
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
