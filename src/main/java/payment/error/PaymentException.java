/*
 * Checked exception whose message is built by String.format from a pattern and its arguments, with
 * an optional cause; a pattern needing more arguments than given makes String.format throw.
 */
package payment.error;

public class PaymentException extends Exception {

    public PaymentException(String message, Object... params) {
        super(String.format(message, params));
    }

    public PaymentException(Throwable cause, String message, Object... params) {
        super(String.format(message, params), cause);
    }
}
