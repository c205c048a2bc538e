/*
 * Dialog preference that stores an int chosen on a NumberPicker limited to 1 through 100. The
 * value lives in a field and is persisted on every save. The picker is created when the dialog
 * opens, set from the field on bind, and read back only when the dialog closes with the positive
 * button.
 */
package com.beltavia.voicemsgtotext.ui.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

public class NumberPickerPreference extends DialogPreference {

    private NumberPicker picker;
    /**
     * Last saved value; getSavedValue returns this field instead of reading storage.
     */
    private int value;

    public NumberPickerPreference(final Context context, final AttributeSet attrs) {

        super(context, attrs);
    }

    public NumberPickerPreference(final Context context, final AttributeSet attrs, final int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View onCreateDialogView() {

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        picker = new NumberPicker(getContext());
        picker.setLayoutParams(params);

        final FrameLayout dialogView = new FrameLayout(getContext());
        dialogView.addView(picker);

        return dialogView;
    }

    @Override
    protected void onBindDialogView(final View view) {

        super.onBindDialogView(view);
        // Wrapping is turned off, so scrolling stops at 1 and 100 instead of looping around.
        picker.setMinValue(1);
        picker.setMaxValue(100);
        picker.setWrapSelectorWheel(false);
        picker.setValue(getSavedValue());
    }

    @Override
    protected void onDialogClosed(final boolean positiveResult) {

        if (positiveResult) {
            // Clearing focus commits any number typed into the picker's edit field before getValue
            // reads it.
            picker.clearFocus();
            final int newValue = picker.getValue();
            // A change listener that returns false vetoes the change, leaving both the field and
            // storage unchanged.
            if (callChangeListener(newValue)) {
                saveValue(newValue);
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(final TypedArray a, final int index) {

        // Yields 1 when the XML gives no usable default.
        return a.getInt(index, 1);
    }

    @Override
    protected void onSetInitialValue(final boolean restoreValue, final Object defaultValue) {

        // When restoring, 1 is used if nothing is stored; in either case the value is written back
        // through saveValue.
        final int newValue = restoreValue ? getPersistedInt(1) : (Integer) defaultValue;
        saveValue(newValue);
    }

    public void saveValue(final int newValue) {

        value = newValue;
        persistInt(value);
    }

    public int getSavedValue() {

        return value;
    }
}
