/*
 * Checks a card number by delegating to CardNumberUtils.isValidCardNumber, and supplies a
 * localized invalid-card-number message for the form when the check fails.
 */
package com.selbetia.posmobile.ui.form;

import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.toolkit.ui.form.Validator;
import com.tmobile.posmobile.R;

public class MobileCreditCardNumberValidator implements Validator {

    // region Inherited Methods

    @Override
    public String getMessage() {
        return PosMobileApp.getInstance().getString(R.string.error_invalid_card_number);
    }

    @Override
    public boolean isValid(String value) {
        return CardNumberUtils.isValidCardNumber(value);
    }

    // endregion
}
