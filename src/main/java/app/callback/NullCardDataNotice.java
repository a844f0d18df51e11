/*
 * A PaymentError with a fixed INVALID_DATA type and message; neither depends on the owner it
 * holds.
 */
package app.callback;

import payment.error.PaymentError;
import payment.model.TerminalErrorType;

/**
 * Reported when host processing is asked for without card data.
 */
class NullCardDataNotice implements PaymentError {

    final PaymentManager owner;

    NullCardDataNotice(PaymentManager owner) {
        this.owner = owner;
    }

    @Override
    public TerminalErrorType getType() {
        // This is the same type the other bad-request notices report.
        return TerminalErrorType.INVALID_DATA;
    }

    @Override
    public String getMessage() {
        return "The terminal returned no card data.";
    }
}
