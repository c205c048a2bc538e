/*
 * Closing intro slide with a button that launches a messaging app and a spinner for choosing the
 * language setting. The spinner lists the names and codes from LanguageSettings and starts on the
 * stored language. Each selection is written back through setLanguage with the hosting activity.
 */
package com.beltavia.voicemsgtotext.ui.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltavia.voicemsgtotext.R;
import com.beltavia.voicemsgtotext.data.settings.AppPreferences;
import com.beltavia.voicemsgtotext.data.settings.LanguageSettings;
import com.beltavia.voicemsgtotext.ui.util.LanguageAdapter;

public class LastIntroSlideFragment extends Fragment {
    private AppPreferences preferences;
    private LanguageSettings languageStore;
    @BindView(R.id.openWhatsAppButton)
    Button openWhatsAppButton;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_last, container, false);
        ButterKnife.bind(this, view);

        // The application context is used for the settings singletons, so they do not hold on to
        // this fragment's activity.
        preferences = AppPreferences.getInstance(this.getActivity().getApplicationContext());
        languageStore = LanguageSettings.getInstance(this.getActivity().getApplicationContext());

        openWhatsAppButton.setOnClickListener(OpenWhatsAppClickListener.create(this));

        Spinner spinner = ButterKnife.findById(view, R.id.spinner);
        final LanguageAdapter adapter = new LanguageAdapter(getContext(), R.layout.custom_spinner_item,
                languageStore.getLanguageNames(), languageStore.getLanguageCodes());
        spinner.setAdapter(adapter);

        // The stored language is applied once when the view is built, and indexOfCode maps its
        // code to a spinner position.
        final String language = languageStore.getLanguage(getContext());
        languageStore.setLanguage(language, this.getActivity());

        spinner.setSelection(adapter.indexOfCode(language));

        // The spinner may also report the initial selection to this listener once it is laid out,
        // which writes the same code back.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getCode maps the position back through the label list and falls back to the
                // default code for an unknown label.
                final String code = adapter.getCode(position);

                languageStore.setLanguage(code, LastIntroSlideFragment.this.getActivity());
            }

            // With nothing selected, the stored language stays as it is.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }
}
