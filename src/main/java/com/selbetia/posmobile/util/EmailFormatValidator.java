package com.selbetia.posmobile.util;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.toolkit.ui.form.Validator;
import com.selbetia.toolkit.utils.iM3ValidationHelper;
import com.tmobile.posmobile.R;

/**
 * Accepts a value only when it has the form of an email address.
 */
public class EmailFormatValidator implements Validator {

    @Override
    public String getMessage() {
        return PosMobileApp.getInstance().getString(R.string.form_validation_email);
    }

    @Override
    public boolean isValid(String value) {
        return iM3ValidationHelper.isEmail(value);
    }
}
