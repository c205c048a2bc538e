/*
 * Intro slide for one step. Its image, headline and description come from the arguments set by
 * IntroActivity.createStepSlide, and Butter Knife binds the three views before they are filled.
 */
package com.beltavia.voicemsgtotext.ui.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltavia.voicemsgtotext.R;

public class StepIntroSlideFragment extends Fragment {

    @BindView(R.id.stepImage)
    ImageView imageView;
    @BindView(R.id.stepHeadline)
    TextView stepHeadline;
    @BindView(R.id.stepDescription)
    TextView stepDescription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_intro_step, container, false);
        ButterKnife.bind(this, view);

        // Arguments must have been set, or getArguments returns null here. A missing image key
        // reads as 0, and missing text keys fall back to an empty string.
        imageView.setImageResource(getArguments().getInt("key_image_res"));
        stepHeadline.setText(getArguments().getString("key_step_headline", ""));
        stepDescription.setText(getArguments().getString("key_step_description", ""));

        return view;
    }
}
