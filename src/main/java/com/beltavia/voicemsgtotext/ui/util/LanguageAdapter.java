/*
 * Spinner adapter that pairs display labels with language codes held at the same index. The items
 * are the labels. getView and getDropDownView share bindView with different layouts, and
 * indexOfCode and getCode translate between positions and codes through the two parallel lists.
 */
package com.beltavia.voicemsgtotext.ui.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltavia.voicemsgtotext.R;

import java.util.Arrays;
import java.util.List;

public class LanguageAdapter extends ArrayAdapter<String> {

    private List<String> labels;
    private List<String> codes;

    /**
     * labels and codes must have the same length and order, because getCode reads codes at the
     * index found in labels.
     */
    public LanguageAdapter(Context context, int resource, String[] labels, String[] codes) {
        super(context, resource, labels);

        this.labels = Arrays.asList(labels);
        this.codes = Arrays.asList(codes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(R.layout.custom_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(R.layout.custom_spinner_dropdown_item, position, convertView, parent);
    }

    private View bindView(int layoutId, int position, View convertView, ViewGroup parent) {
        View customView = convertView;
        // A recycled row is reused as it is and only its text is replaced.
        if (customView == null) {
            LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            customView = mInflater.inflate(layoutId, parent, false);
        }

        TextView langText = ButterKnife.findById(customView, R.id.langText);
        langText.setText(getItem(position));

        return customView;
    }

    /**
     * Returns -1 when the code is not in the list.
     */
    public int indexOfCode(String code) {
        return codes.indexOf(code);
    }

    public String getCode(int position) {
        // The position is mapped through its label, so duplicate labels resolve to the first
        // match. For example, with labels [A, B] and codes [x, y], position 1 gives label B, index
        // 1 and code y.
        final int indexOfItem = labels.indexOf(getItem(position));
        if (indexOfItem < 0) {
            // A label that is not found yields the default code from resources.
            return getContext().getResources().getString(R.string.default_language_code);
        }

        return codes.get(indexOfItem);
    }


}
