/*
 * Error categories that PaymentError.getType returns for terminal failures.
 */
package payment.model;

public enum TerminalErrorType {
    NOT_INITIALIZED,
    NOT_CONNECTED,
    HOST_CONFIG_NOT_SUPPORTED,
    INVALID_DATA,
    TERMINAL_CONFIG_NOT_SUPPORTED,
    TERMINAL_ERROR
}
