package app.callback;

import app.transaction.request.TransactionResult;

import payment.error.PaymentError;
import payment.model.TerminalErrorType;

/**
 * Reported when the gateway returns a result of a type the manager does not handle.
 */
class UnknownGatewayResponseNotice implements PaymentError {

    final PaymentManager owner;
    final TransactionResult result;

    UnknownGatewayResponseNotice(PaymentManager owner, TransactionResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public TerminalErrorType getType() {
        return TerminalErrorType.INVALID_DATA;
    }

    @Override
    public String getMessage() {
        return "Unknown gateway response for transaction type: " + this.result.getTransactionType();
    }
}
