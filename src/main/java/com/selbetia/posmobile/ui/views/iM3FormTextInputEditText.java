/*
 * Gives a Material text field a list of validators so it can act as a FormItem, checking its
 * current text against each validator and optionally showing a failure message as the field error.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import com.selbetia.toolkit.ui.form.FormItem;
import com.selbetia.toolkit.ui.form.Validator;

import java.util.ArrayList;
import java.util.List;

public class iM3FormTextInputEditText
    extends TextInputEditText
    implements FormItem {

    /**
     * Validators run in insertion order; duplicates are allowed, and removeValidator drops the
     * first equal entry.
     */
    private final List<Validator> mFormValidators = new ArrayList<>();

    public iM3FormTextInputEditText(Context context) {
        super(context);
    }

    public iM3FormTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public iM3FormTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addValidator(Validator formValidator) {
        mFormValidators.add(formValidator);
    }

    public List<Validator> getValidators() {
        // Returns the live list, so changes made through it affect later validation.
        return mFormValidators;
    }

    public String getValue() {
        // Null text is reported as an empty string, so validators never receive null.
        return (getText() == null) ? "" : getText().toString();
    }

    public void removeValidator(Validator formValidator) {
        mFormValidators.remove(formValidator);
    }

    public void setValue(String value) {
        setText(value);
    }

    public boolean validate() {
        return validate(true);
    }

    @Override
    public boolean validate(boolean showError) {
        boolean isValid = true;

        // Every validator runs even after a failure; with showError each failing one calls
        // setError in turn, so the last failing message is the one displayed.
        for (Validator validator : mFormValidators) {

            if (!validator.isValid(getValue())) {
                isValid = false;

                if (showError) {
                    setError(validator.getMessage());
                }
            }
        }

        return isValid;
    }

}
