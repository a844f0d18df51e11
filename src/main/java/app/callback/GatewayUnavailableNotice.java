package app.callback;

import payment.error.PaymentError;
import payment.model.TerminalErrorType;

/**
 * Reported when a request needs the gateway and no gateway controller was created.
 */
class GatewayUnavailableNotice implements PaymentError {

    final PaymentManager owner;

    GatewayUnavailableNotice(PaymentManager owner) {
        this.owner = owner;
    }

    @Override
    public TerminalErrorType getType() {
        return TerminalErrorType.HOST_CONFIG_NOT_SUPPORTED;
    }

    @Override
    public String getMessage() {
        return "No gateway was initialized for this configuration.";
    }
}
