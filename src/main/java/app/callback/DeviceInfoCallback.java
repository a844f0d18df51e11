package app.callback;

import payment.error.PaymentError;
import payment.model.TerminalErrorType;

/**
 * Reported to the device-info listener when it is asked for with no terminal session.
 */
class DeviceInfoCallback implements PaymentError {

    final PaymentManager owner;

    DeviceInfoCallback(PaymentManager owner) {
        this.owner = owner;
    }

    @Override
    public TerminalErrorType getType() {
        return TerminalErrorType.NOT_INITIALIZED;
    }

    @Override
    public String getMessage() {
        return "The terminal has not been initialized. Unable to get the device info.";
    }
}
