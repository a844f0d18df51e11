/*
 * A Runnable that builds the refund, stores it with the REFUND action on the manager, then passes
 * it to the gateway controller.
 */
package app.callback;

import app.transaction.request.TransactionRequest2;
import app.transaction.type.TransactionType2;


/**
 * Builds a refund, makes it the manager's current request and sends it.
 */
class RefundRunnable implements Runnable {

    final PaymentManager owner;
    final TransactionRequest2.Builder request;

    RefundRunnable(PaymentManager owner, TransactionRequest2.Builder request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        // Stored before the gateway call, replacing any earlier current request, so the manager
        // holds the refund when the result returns.
        this.owner.gatewayRequest = this.request.build();
        this.owner.gatewayAction = TransactionType2.REFUND;
        this.owner.gatewayController.process(this.owner.gatewayRequest);
    }
}
