/*
 * Accepts a card number only when the card type detected from it appears in the accepted types
 * from AppSettings, or when no such list is configured. isValid stores the detected type, which
 * getMessage then names, so the message reflects the last value checked.
 */
package com.selbetia.posmobile.ui.form;

import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.toolkit.ui.form.Validator;
import com.tmobile.posmobile.R;

import java.util.List;

public class MobileCreditCardTypeValidator implements Validator {
    // region Fields
    private PaymentCardType mCardType;
    // endregion

    // region Inherited Methods

    @Override
    public String getMessage() {
        // Before any check, or when no type was detected, the default card name from resources is
        // used.
        String cardName = mCardType != null ? mCardType.displayName: PosMobileApp.getInstance().getString(R.string.checkout_default_card_type_name);
        return PosMobileApp.getInstance().getString(R.string.error_unsupported_credit_card_type, cardName);
    }

    @Override
    public boolean isValid(String value) {
        // A null value returns false without touching the type left by the previous check.
        if (value != null) {
            mCardType = PaymentCardType.fromCardNumber(value);

            List<PaymentCardType> paymentCardTypes = AppSettings.getPaymentCardTypes();

            if(paymentCardTypes != null) {
                for (PaymentCardType cardType : paymentCardTypes) {
                    if (mCardType != null && cardType == mCardType) {
                        // Found in list of accepted credit card types
                        return true;
                    }
                }
            } else {
                // No list of card types, default to true allowing card type
                return true;
            }
        }

        return false;
    }

    // endregion
}
