package app.callback;

import payment.error.PaymentError;
import payment.model.TerminalErrorType;

/**
 * Reported when the terminal ends a transaction with a null response.
 */
class NullTerminalResponseNotice implements PaymentError {

    final PaymentManager owner;

    NullTerminalResponseNotice(PaymentManager owner) {
        this.owner = owner;
    }

    @Override
    public TerminalErrorType getType() {
        return TerminalErrorType.TERMINAL_ERROR;
    }

    @Override
    public String getMessage() {
        return "The terminal returned no response.";
    }
}
