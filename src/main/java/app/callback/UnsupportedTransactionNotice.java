/*
 * A PaymentError that always reports INVALID_DATA with a fixed message; the owner it holds does
 * not change either value.
 */
package app.callback;

import payment.error.PaymentError;
import payment.model.TerminalErrorType;

/**
 * Reported when the request type has no gateway action.
 */
class UnsupportedTransactionNotice implements PaymentError {

    final PaymentManager owner;

    UnsupportedTransactionNotice(PaymentManager owner) {
        this.owner = owner;
    }

    @Override
    public TerminalErrorType getType() {
        return TerminalErrorType.INVALID_DATA;
    }

    @Override
    public String getMessage() {
        return "The transaction type is not supported by the gateway.";
    }
}
