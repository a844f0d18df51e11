package com.selbetia.posmobile.util;

import android.text.Editable;
import android.text.InputFilter;
import android.widget.EditText;

import com.selbetia.pos.library.utils.NumericInputWatcher;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;

import java.math.BigDecimal;

/**
 * Numeric entry watcher that shows a trailing percent sign after each edit.
 */
public class PercentEntryWatcher extends NumericInputWatcher implements MobileNumberPadLayout.OnNumberPadClickListener {

    final EditText editText2;
    private final int scale;

    public PercentEntryWatcher(EditText editText, int currencyScale, BigDecimal minValue, boolean isNegativeAllowed, boolean showSymbol, int imeOptions) {
        super(editText, currencyScale, minValue, isNegativeAllowed, showSymbol, imeOptions);
        this.editText2 = editText;
        this.scale = currencyScale;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Filters are removed while appending so a length or character filter cannot reject the
        // "%". They are restored afterwards.
        InputFilter[] defaultFilters = s.getFilters();
        s.setFilters(new InputFilter[0]);

        // Detach while appending the percent sign so this watcher is not re-triggered
        editText2.removeTextChangedListener(this);
        s.append("%");
        editText2.addTextChangedListener(this);

        s.setFilters(defaultFilters);
        // Keeps the cursor after the appended "%".
        editText2.setSelection(editText2.getText().length());
    }

    @Override
    public void onNumberPadClick(MobileNumberPadLayout.NumberPadAction action) {
        switch (action) {
            case BACK:
                if (scale == 2) {
                    String current = editText2.getText().toString();
                    current = current.substring(0, Math.max(0, current.length() - 2));
                    editText2.setText(current);
                }
                break;
            default:
                break;
        }
    }
}
