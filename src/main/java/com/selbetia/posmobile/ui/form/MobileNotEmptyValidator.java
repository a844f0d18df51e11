/*
 * Required-field validator: the no-argument constructor uses the app's localized required message,
 * and the other passes a caller-supplied message to NotEmptyValidator.
 */
package com.selbetia.posmobile.ui.form;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.toolkit.ui.form.NotEmptyValidator;
import com.tmobile.posmobile.R;

public class MobileNotEmptyValidator extends NotEmptyValidator {

    public MobileNotEmptyValidator() {
        super(PosMobileApp.getInstance().getString(R.string.form_validation_required));
    }

    public MobileNotEmptyValidator(String message) {
        super(message);
    }
}
