/*
 * Contract for a payment error that pairs a readable message with a terminal error category.
 */
package payment.error;

import payment.model.TerminalErrorType;

public interface PaymentError {
    String getMessage();

    TerminalErrorType getType();
}
