package app.callback;

import payment.error.PaymentError;
import payment.model.TerminalErrorType;

/**
 * Reported when a call reaches the manager before initialize has run.
 */
class NotInitializedNotice implements PaymentError {

    final PaymentManager owner;

    NotInitializedNotice(PaymentManager owner) {
        this.owner = owner;
    }

    @Override
    public TerminalErrorType getType() {
        return TerminalErrorType.NOT_INITIALIZED;
    }

    @Override
    public String getMessage() {
        return "The payment manager has not been initialized.";
    }
}
