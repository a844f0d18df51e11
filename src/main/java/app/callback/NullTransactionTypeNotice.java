package app.callback;

import payment.error.PaymentError;
import payment.model.TerminalErrorType;

/**
 * Reported when host processing is asked for and the request has no type.
 */
class NullTransactionTypeNotice implements PaymentError {

    final PaymentManager owner;

    NullTransactionTypeNotice(PaymentManager owner) {
        this.owner = owner;
    }

    @Override
    public TerminalErrorType getType() {
        return TerminalErrorType.INVALID_DATA;
    }

    @Override
    public String getMessage() {
        return "The transaction request has no transaction type.";
    }
}
