/*
 * Numeric entry watcher for percentage fields that keeps a trailing percent sign after each edit
 * and handles the number pad's back key. After each change it appends "%", with the input filters
 * and this listener suspended around the append. It then moves the cursor to the end. Back presses
 * from the number pad in input mode 2 trim the text, and the resulting setText runs
 * afterTextChanged again to restore the sign.
 */
package com.selbetia.posmobile.util;

import android.text.Editable;
import android.text.InputFilter;
import android.widget.EditText;

import com.selbetia.pos.library.utils.NumericInputWatcher;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;

import java.math.BigDecimal;

public class PercentEntryWatcher extends NumericInputWatcher implements MobileNumberPadLayout.OnNumberPadClickListener {

    final EditText editText;
    /**
     * Kept locally because onNumberPadClick needs it to decide whether the back key trims the
     * text.
     */
    private final int inputMode;

    public PercentEntryWatcher(EditText editText, int inputMode, BigDecimal maxAmount, boolean integerOnly, boolean showCurrencySymbol, int imeAction) {
        super(editText, inputMode, maxAmount, integerOnly, showCurrencySymbol, imeAction);
        this.editText = editText;
        this.inputMode = inputMode;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        InputFilter[] defaultFilters = s.getFilters();
        // Filters are cleared for the append because InputFilters on the Editable also apply to
        // appended text and could reject the extra "%" character. The saved array is restored
        // right after.
        s.setFilters(new InputFilter[0]);

        // Detach while appending the percent sign so this watcher is not re-triggered
        editText.removeTextChangedListener(this);
        s.append("%");
        editText.addTextChangedListener(this);

        s.setFilters(defaultFilters);
        // Forces the cursor after the appended sign, so the next typed digit goes in front of the
        // text's end.
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void onNumberPadClick(MobileNumberPadLayout.NumberPadAction action) {
        switch (action) {
            case BACK:
                // Two characters are removed because the text ends with the appended "%". For
                // example, "15%" becomes "1". setText then fires afterTextChanged, which turns it
                // into "1%". Math.max keeps substring from failing on text shorter than two
                // characters, which becomes empty.
                if (inputMode == 2) {
                    String current = editText.getText().toString();
                    current = current.substring(0, Math.max(0, current.length() - 2));
                    editText.setText(current);
                }
                break;
            default:
                break;
        }
    }
}
