/*
 * Runnable posted by TransactionCallbacks that forwards a cardholder interaction request to the
 * transaction callback.
 */
package app.callback;

import com.norvivan.payments.library.domain.CardholderInteractionRequest;

class InteractionDispatch implements Runnable {

    final TransactionCallbacks owner;
    final CardholderInteractionRequest request;

    InteractionDispatch(TransactionCallbacks owner, CardholderInteractionRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            // The listener is not cleared here, so further interactions, status updates and the
            // final response still reach it.
            this.owner.listener.onCardholderInteraction(this.request);
        }
    }
}
