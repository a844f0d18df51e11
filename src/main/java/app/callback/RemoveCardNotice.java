package app.callback;

import payment.error.PaymentError;
import payment.model.TerminalErrorType;

/**
 * Reported when a swiped card was read but the request has no gateway action.
 */
class RemoveCardNotice implements PaymentError {

    final PaymentManager owner;

    RemoveCardNotice(PaymentManager owner) {
        this.owner = owner;
    }

    @Override
    public TerminalErrorType getType() {
        return TerminalErrorType.INVALID_DATA;
    }

    @Override
    public String getMessage() {
        return "The transaction could not be processed. Please remove the card.";
    }
}
