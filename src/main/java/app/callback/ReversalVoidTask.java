package app.callback;

import app.transaction.request.TransactionRequest2;
import app.transaction.type.TransactionType2;


/**
 * Sends the void that reverses a completed sale as the pending request, keeping the sale as the current one.
 */
class ReversalVoidTask implements Runnable {

    final PaymentManager owner;
    final TransactionRequest2.Builder request;

    ReversalVoidTask(PaymentManager owner, TransactionRequest2.Builder request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        this.owner.gatewayAction = TransactionType2.VOID;
        this.owner.pendingGatewayRequest = this.request.build();
        this.owner.gatewayController.process(this.owner.pendingGatewayRequest);
    }
}
