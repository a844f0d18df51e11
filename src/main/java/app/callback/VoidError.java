/*
 * PaymentError of type INVALID_DATA. Its fixed message says a void could not be made because the
 * transaction id or reference number is missing.
 */
package app.callback;

import payment.error.PaymentError;
import payment.model.TerminalErrorType;

class VoidError implements PaymentError {

    final PaymentManager owner;

    VoidError(PaymentManager owner) {
        this.owner = owner;
    }

    @Override
    public TerminalErrorType getType() {
        return TerminalErrorType.INVALID_DATA;
    }

    @Override
    public String getMessage() {
        return "Unable to void the transaction. Missing transaction id or reference number.";
    }
}
