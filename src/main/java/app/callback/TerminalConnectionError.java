/*
 * PaymentError of type TERMINAL_ERROR with a fixed message saying the terminal connection failed
 * and asking the user to retry.
 */
package app.callback;

import payment.error.PaymentError;
import payment.model.TerminalErrorType;

class TerminalConnectionError implements PaymentError {

    final PaymentManager.TerminalEventHandler owner;

    TerminalConnectionError(PaymentManager.TerminalEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public TerminalErrorType getType() {
        return TerminalErrorType.TERMINAL_ERROR;
    }

    @Override
    public String getMessage() {
        // The text is constant, and the owner handler is not consulted.
        return "A connection could not be established with the terminal. Please try again.";
    }
}
