package app.callback;

import payment.error.PaymentError;
import payment.model.TerminalErrorType;

/**
 * Reported when a card transaction needs the terminal and it is not connected.
 */
class TerminalUnavailableNotice implements PaymentError {

    final PaymentManager owner;

    TerminalUnavailableNotice(PaymentManager owner) {
        this.owner = owner;
    }

    @Override
    public TerminalErrorType getType() {
        return TerminalErrorType.NOT_CONNECTED;
    }

    @Override
    public String getMessage() {
        return "The terminal is not connected.";
    }
}
