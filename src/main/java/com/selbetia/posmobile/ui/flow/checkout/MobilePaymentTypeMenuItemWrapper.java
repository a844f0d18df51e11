/*
 * Builds checkout menu items for payment types. The PaymentResourceWrapper enum maps each
 * supported PaymentType to label, color and icon resources. build() resolves the label and color
 * through the application's resources and passes the enum constant's ordinal as the item ordinal,
 * so the order of the constants decides the ordinals. Unmapped types produce null.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.adapter.MobileCustomMenuItemWrapper;
import com.tmobile.posmobile.R;

public class MobilePaymentTypeMenuItemWrapper extends MobileCustomMenuItemWrapper<MobilePaymentTypeMenuItemWrapper.PaymentResourceWrapper>
{
    private MobilePaymentTypeMenuItemWrapper(PaymentResourceWrapper buttonModelSource, int ordinal, String label, int labelColor, int icon)
    {
        super(buttonModelSource, ordinal, label, labelColor, icon);
    }

    static MobilePaymentTypeMenuItemWrapper build(PaymentType paymentType)
    {
        // Get the wrapper type for a payment type. Can be null if not a valid type.
        final PaymentResourceWrapper paymentResourceWrapper = PaymentResourceWrapper.fromPaymentType(paymentType);
        // Callers must check for null, which is returned for any payment type with no enum
        // constant.
        if (paymentResourceWrapper == null)
        {
            return null;
        }

        return new MobilePaymentTypeMenuItemWrapper(
                paymentResourceWrapper,
                paymentResourceWrapper.ordinal(),
                PosMobileApp.getInstance().getResources().getString(paymentResourceWrapper.label),
                PosMobileApp.getInstance().getResources().getColor(paymentResourceWrapper.color),
                paymentResourceWrapper.icon);
    }

    /* ********************************************************** PAYMENT TYPES ********************************************************** */

    /**
     * Wrapper for payment types.
     */
    enum PaymentResourceWrapper
    {
        CASH(PaymentType.Cash, R.string.payment_type_cash, R.color.mint, R.drawable.ic_cash),
        CREDIT(PaymentType.CreditCard, R.string.payment_type_credit_card, R.color.light_blue, R.drawable.ic_credit_card);

        PaymentType paymentType;
        int label;
        int color;
        int icon;

        PaymentResourceWrapper(PaymentType paymentType, int label, int color, int icon)
        {
            this.paymentType = paymentType;
            this.label = label;
            this.color = color;
            this.icon = icon;
        }

        static PaymentResourceWrapper fromPaymentType(final PaymentType type)
        {
            for (final PaymentResourceWrapper r : values())
            {
                // Returns the first constant whose type equals the argument; a null argument
                // matches nothing and falls through to null.
                if (r.paymentType.equals(type))
                {
                    return r;
                }
            }
            return null;
        }
    }
}
