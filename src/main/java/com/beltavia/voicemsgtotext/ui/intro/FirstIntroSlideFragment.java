/*
 * Welcome slide of the intro, a static page that inflates its layout without attaching it, since
 * the host adds it to the container.
 */
package com.beltavia.voicemsgtotext.ui.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltavia.voicemsgtotext.R;

public class FirstIntroSlideFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_intro_first, container, false);
    }
}
