package com.selbetia.posmobile.ui.form;

import android.content.Context;
import android.text.TextUtils;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.toolkit.ui.form.Validator;
import com.tmobile.posmobile.R;

/**
 * Length Validator that checks an optional minimum and maximum length. A field that is not
 * required may also be left empty.
 */
public class MobileLengthValidator implements Validator {

    // region Fields

    private String mMessage;
    /**
     * A null bound means that side is not checked. Both bounds are inclusive: with min 2 and max
     * 4, "ab" and "abcd" pass, while "a" and "abcde" fail.
     */
    private Integer mMinLength;
    private Integer mMaxLength;
    private boolean mIsRequired;

    // endregion

    /**
     * Constructor for the {@link MobileLengthValidator} class.
     *
     * @param minLength Minimum length allowed
     * @param maxLength Maximum length allowed
     */
    public MobileLengthValidator(Integer minLength, Integer maxLength) {
        this.mMinLength = minLength;
        this.mMaxLength = maxLength;
        mIsRequired = true;
    }

    /**
     * Constructor for the {@link MobileLengthValidator} class.
     *
     * @param minLength   Minimum length allowed
     * @param maxLength   Maximum length allowed
     * @param isRequired  True if the validator's field is required, false otherwise
     */
    public MobileLengthValidator(Integer minLength, Integer maxLength, boolean isRequired) {
        this.mMinLength = minLength;
        this.mMaxLength = maxLength;
        this.mIsRequired = isRequired;
    }

    // region Inherited Methods

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public boolean isValid(String value) {
        // Optional fields accept null or "". A required field given null throws
        // NullPointerException once a bound is checked.
        if (!mIsRequired && TextUtils.isEmpty(value)) {
            return true;
        }

        boolean isGreaterThanMinLength = true;
        boolean isLessThanMaxLength = true;

        if (mMinLength != null) {
            isGreaterThanMinLength = value.length() >= mMinLength;
        }

        if (mMaxLength != null) {
            isLessThanMaxLength = value.length() <= mMaxLength;
        }

        // If the minimum fails, its message wins over the maximum's.
        if (! isGreaterThanMinLength || ! isLessThanMaxLength) {
            Context context = PosMobileApp.getInstance();

            if (! isGreaterThanMinLength) {
                // mMessage is only set on failure, so getMessage is null until a value has failed.
                mMessage = context.getString(R.string.error_minimum_characters, mMinLength);
            } else {
                mMessage = context.getString(R.string.error_maximum_characters, mMaxLength);
            }
            return false;
        }
        return true;
    }

    // endregion
}
