package app.callback;

import payment.error.PaymentError;
import payment.model.TerminalErrorType;

/**
 * Reported to the connection listener when connect is called with no terminal session.
 */
class ConnectCompleteRunnable implements PaymentError {

    final PaymentManager owner;

    ConnectCompleteRunnable(PaymentManager owner) {
        this.owner = owner;
    }

    @Override
    public TerminalErrorType getType() {
        return TerminalErrorType.NOT_INITIALIZED;
    }

    @Override
    public String getMessage() {
        return "The terminal has not been initialized. Unable to connect.";
    }
}
