/*
 * Five-slide onboarding built on AppIntro: a welcome slide, three numbered step slides and a
 * closing slide with a language choice. Step slides get their image, headline and text through
 * argument keys that StepIntroSlideFragment reads back. Pressing done clears the first-start
 * preference that MainActivity checks, opens MainActivity and closes this screen.
 */
package com.beltavia.voicemsgtotext.ui.intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;

import com.beltavia.voicemsgtotext.R;
import com.beltavia.voicemsgtotext.data.settings.AppPreferences;
import com.beltavia.voicemsgtotext.ui.MainActivity;
import com.github.paolorotolo.appintro.AppIntro;

public class IntroActivity extends AppIntro {
    private AppPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_NoActionBar);

        super.onCreate(savedInstanceState);
        preferences = AppPreferences.getInstance(this.getApplicationContext());

        addSlide(new FirstIntroSlideFragment());
        // Each title is the step label plus a count, e.g. "Step 2/3" when the label resource is
        // "Step".
        addSlide(createStepSlide(R.drawable.step1, getString(R.string.intro_step) + " 1/3", getString(R.string.intro_step_1_desc)));
        addSlide(createStepSlide(R.drawable.step2, getString(R.string.intro_step) + " 2/3", getString(R.string.intro_step_2_desc)));
        addSlide(createStepSlide(R.drawable.step3, getString(R.string.intro_step) + " 3/3", getString(R.string.intro_step_3_desc)));
        addSlide(new LastIntroSlideFragment());
        setBarColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
        setSeparatorColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDarker, null));
        // With skip hidden, the user pages through the slides to the done button.
        showSkipButton(false);
        setProgressButtonEnabled(true);
    }

    @Override
    public void onSkipPressed(Fragment  currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Cleared before MainActivity starts so its first-start check does not send the user back
        // here.
        preferences.putBoolean(this.getResources().getString(R.string.shared_preference_first_app_start), false);
        startActivity(new Intent(IntroActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onSlideChanged(Fragment  oldFragment,Fragment  newFragment) {
        super.onSlideChanged(oldFragment,newFragment);
    }

    private StepIntroSlideFragment createStepSlide(int imageRes, String title, String desc){
        StepIntroSlideFragment fragment = new StepIntroSlideFragment();

        Bundle bundle = new Bundle();
        // These keys must match the ones StepIntroSlideFragment reads in onCreateView.
        bundle.putInt("key_image_res", imageRes);
        bundle.putString("key_step_headline", title);
        bundle.putString("key_step_description", desc);

        fragment.setArguments(bundle);

        return fragment;
    }
}
