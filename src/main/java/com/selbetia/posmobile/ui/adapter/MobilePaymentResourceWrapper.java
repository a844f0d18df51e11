/*
 * Maps a payment type and card brand to the icon, the payment-type label resource and the card
 * display name used to show a tender. fromPaymentType picks the constant. Cash maps to Cash, and a
 * credit card maps to its brand's constant or to GenericTender. Any other payment type gives null,
 * so callers must handle a null result.
 */
package com.selbetia.posmobile.ui.adapter;

import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.tmobile.posmobile.R;

public enum MobilePaymentResourceWrapper {
    MasterCard(R.drawable.ic_mastercard_tender, R.string.payment_type_credit, PaymentCardType.MasterCard.displayName),
    Visa(R.drawable.ic_visa_tender, R.string.payment_type_credit, PaymentCardType.Visa.displayName),
    Discover(R.drawable.ic_discover_tender, R.string.payment_type_credit, PaymentCardType.Discover.displayName),
    Amex(R.drawable.ic_amex_tender, R.string.payment_type_credit, PaymentCardType.AmericanExpress.displayName),
    GenericTender(R.drawable.ic_generic_tender, R.string.payment_type_credit_card, null),
    Cash(R.drawable.ic_cash_tender, R.string.payment_type_cash, null);

    public final int iconResource;
    public final int paymentTypeResource;
    /**
     * Taken from the card brand's display name; null for GenericTender and Cash, which have no
     * single brand.
     */
    public final String paymentCardDisplayName;

    MobilePaymentResourceWrapper(int iconResourceInput, int paymentTypeResourceInput, String paymentCardDisplayNameInput) {
        iconResource = iconResourceInput;
        paymentTypeResource = paymentTypeResourceInput;
        paymentCardDisplayName = paymentCardDisplayNameInput;
    }

    /**
     * paymentCardType is used only for CreditCard. A null paymentType throws NullPointerException
     * at the switch.
     */
    public static MobilePaymentResourceWrapper fromPaymentType(PaymentType paymentType, PaymentCardType paymentCardType) {
        MobilePaymentResourceWrapper paymentResourceWrapper = null;

        switch (paymentType) {
            case Cash:
                paymentResourceWrapper = MobilePaymentResourceWrapper.Cash;
                break;
            case CreditCard:
                // Checked first because switching on a null enum throws; a credit card with no
                // known brand uses GenericTender.
                if (paymentCardType != null) {
                    switch (paymentCardType) {
                        case MasterCard:
                            paymentResourceWrapper = MobilePaymentResourceWrapper.MasterCard;
                            break;
                        case Visa:
                            paymentResourceWrapper = MobilePaymentResourceWrapper.Visa;
                            break;
                        case Discover:
                            paymentResourceWrapper = MobilePaymentResourceWrapper.Discover;
                            break;
                        case AmericanExpress:
                            paymentResourceWrapper = MobilePaymentResourceWrapper.Amex;
                            break;
                        default:
                            // A card type outside the four brands falls back to GenericTender.
                            paymentResourceWrapper = MobilePaymentResourceWrapper.GenericTender;
                            break;
                    }
                } else {
                    paymentResourceWrapper = MobilePaymentResourceWrapper.GenericTender;
                }
                break;
            // Payment types other than Cash and CreditCard leave the result null.
            default:
                break;
        }
        return paymentResourceWrapper;
    }
}
