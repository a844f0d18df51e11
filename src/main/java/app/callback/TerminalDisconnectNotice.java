package app.callback;

import payment.error.PaymentError;
import payment.model.TerminalErrorType;

/**
 * Reported to the transaction callback when the terminal disconnects outside a connect.
 */
class TerminalDisconnectNotice implements PaymentError {

    final PaymentManager.TerminalEventHandler owner;

    TerminalDisconnectNotice(PaymentManager.TerminalEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public TerminalErrorType getType() {
        return TerminalErrorType.NOT_CONNECTED;
    }

    @Override
    public String getMessage() {
        return "The terminal was disconnected.";
    }
}
