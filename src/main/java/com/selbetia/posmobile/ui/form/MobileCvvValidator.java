/*
 * Checks a CVV against the length CardNumberUtils expects for the card digits the
 * CardNumberWatcher currently holds, so the result follows whatever card number was typed at check
 * time.
 */
package com.selbetia.posmobile.ui.form;

import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.util.CardNumberWatcher;
import com.selbetia.toolkit.ui.form.Validator;
import com.tmobile.posmobile.R;

public class MobileCvvValidator implements Validator {

    // region Fields

    private CardNumberWatcher mCreditCardWatcher;
    private int mExpectedLength;

    // endregion

    public MobileCvvValidator(CardNumberWatcher creditCardWatcher) {
        mCreditCardWatcher = creditCardWatcher;
    }

    // region Inherited Methods

    @Override
    public String getMessage() {
        return PosMobileApp.getInstance().getString(R.string.error_invalid_cvv, mExpectedLength);
    }

    @Override
    public boolean isValid(String value) {
        if (CardNumberUtils.hasExpectedLength(value, mCreditCardWatcher.getDigits())) {
            return true;
        }

        // Recorded only on failure, for getMessage; before the first failed check the message is
        // formatted with 0.
        mExpectedLength = CardNumberUtils.getCvvLength(mCreditCardWatcher.getDigits());
        return false;
    }

    // endregion
}
