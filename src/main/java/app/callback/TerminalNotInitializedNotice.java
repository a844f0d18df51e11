package app.callback;

import payment.error.PaymentError;
import payment.model.TerminalErrorType;

/**
 * Reported when a card transaction needs the terminal and no session was created for the terminal configuration.
 */
class TerminalNotInitializedNotice implements PaymentError {

    final PaymentManager owner;

    TerminalNotInitializedNotice(PaymentManager owner) {
        this.owner = owner;
    }

    @Override
    public TerminalErrorType getType() {
        return TerminalErrorType.TERMINAL_CONFIG_NOT_SUPPORTED;
    }

    @Override
    public String getMessage() {
        return "No terminal was initialized for this configuration.";
    }
}
