/*
 * Form validator that passes only when the given value equals the trimmed text of another password
 * field, with a fixed mismatch message taken from the app's resources.
 */
package com.selbetia.posmobile.ui.flow.password.expired;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.toolkit.ui.form.Validator;
import com.selbetia.toolkit.ui.form.iM3FormEditText;
import com.tmobile.posmobile.R;

public class MobilePasswordConfirmationValidator implements Validator {

    private iM3FormEditText mFieldToCompare;

    public MobilePasswordConfirmationValidator(iM3FormEditText fieldToCompare) {
        mFieldToCompare = fieldToCompare;
    }


    private String getFieldToComparePassword() {
        if (mFieldToCompare != null) {
            return mFieldToCompare.getText().toString().trim();
        }
        return "";
    }


    @Override
    public String getMessage() {
        return PosMobileApp.getInstance().getString(R.string.password_expired_new_password_mismatch);
    }

    @Override
    public boolean isValid(final String confirmedPassword) {
        return confirmedPassword.equals(getFieldToComparePassword());
    }
}
