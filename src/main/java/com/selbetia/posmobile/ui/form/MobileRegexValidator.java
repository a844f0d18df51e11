package com.selbetia.posmobile.ui.form;

import android.content.Context;
import android.text.TextUtils;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.toolkit.ui.form.Validator;
import com.tmobile.posmobile.R;

/**
 * Validates the whole value against a regex, reporting a fixed special-characters message on
 * failure.
 */
public class MobileRegexValidator implements Validator {

    // region Fields

    private String mRegex;
    private String mMessage;
    private boolean mIsRequired;

    // endregion

    /**
     * Constructor for the {@link MobileRegexValidator} class.
     *
     * @param regex Regex, ex: "^[A-Za-z0-9]+$"
     * @param isRequired Whether the field is required
     */
    public MobileRegexValidator(String regex, boolean isRequired) {
        mRegex = regex;
        mIsRequired = isRequired;
    }

    // region Inherited Methods

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public boolean isValid(String value) {

        // Optional fields accept null or "" without applying the regex.
        if (!mIsRequired && TextUtils.isEmpty(value)) {
            return true;
        }

        Context context = PosMobileApp.getInstance();

        // String.matches needs the entire value to match, not just a part of it. A null value
        // fails.
        if (value != null && value.matches(mRegex)) {
            return true;
        }

        // The message is set only on failure, so getMessage returns null until then.
        mMessage = context.getString(R.string.error_special_characters);
        return false;
    }

    // endregion
}
