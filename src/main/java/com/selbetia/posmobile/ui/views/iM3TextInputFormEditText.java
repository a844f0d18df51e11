/*
 * An edit text that works as a form item: it keeps an ordered list of validators, gives its text
 * as the form value, and checks that text against every validator in turn. Callers add or remove
 * validators at any time, and validate() reports whether all of them pass, optionally showing an
 * error on the field.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.selbetia.toolkit.ui.form.FormItem;
import com.selbetia.toolkit.ui.form.Validator;

import java.util.ArrayList;
import java.util.List;

public class iM3TextInputFormEditText extends iM3TextInputEditText implements FormItem {
    /**
     * Kept in insertion order and allowed to hold duplicates; getValidators hands out this same
     * list, so changes made through it affect validation.
     */
    private final List<Validator> mFormValidators = new ArrayList<>();

    public iM3TextInputFormEditText(Context context) {
        super(context);
    }

    public iM3TextInputFormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public iM3TextInputFormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addValidator(Validator aValidator) {
        mFormValidators.add(aValidator);
    }

    public List<Validator> getValidators() {
        return mFormValidators;
    }

    /**
     * Leading and trailing whitespace is stripped, so "  42 " becomes "42".
     */
    public String getValue() {
        return getText().toString().trim();
    }

    /**
     * List.remove(Object) drops only the first equal entry, so a validator added twice is still
     * checked once more.
     */
    public void removeValidator(Validator aValidator) {
        mFormValidators.remove(aValidator);
    }

    public void setValue(String aValue) {
        setText(aValue);
    }

    public boolean validate() {
        return validate(true);
    }

    @Override
    public boolean validate(boolean aHighlightOnError) {
        // The loop does not stop at the first failure, so every validator runs; with highlighting,
        // each failing one calls setError and the last failing message stays shown. An empty list
        // returns true.
        boolean isValid = true;
        for (Validator aValidator : mFormValidators) {
            if (!aValidator.isValid(getText().toString())) {
                isValid = false;
                if (aHighlightOnError) {
                    setError(aValidator.getMessage());
                }
            }
        }
        return isValid;
    }
}
