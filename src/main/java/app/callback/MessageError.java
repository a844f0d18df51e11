/*
 * PaymentError that carries a caller-supplied message and is always typed INVALID_DATA.
 */
package app.callback;

import payment.error.PaymentError;
import payment.model.TerminalErrorType;

class MessageError implements PaymentError {

    final PaymentManager.TerminalEventHandler owner;
    final String message;

    MessageError(PaymentManager.TerminalEventHandler owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public TerminalErrorType getType() {
        // The type is fixed whatever the message, so only the message text tells these errors
        // apart.
        return TerminalErrorType.INVALID_DATA;
    }
}
