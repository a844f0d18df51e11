/*
 * Runnable that sends a transaction adjustment through the owning PaymentManager's gateway
 * controller. It marks the pending action as an adjustment, then builds the request and hands it
 * over.
 */
package app.callback;

import app.transaction.type.TransactionType2;
import app.transaction.request.TransactionRequest2;

class AdjustmentTask implements Runnable {

    final PaymentManager owner;
    final TransactionRequest2.Builder request;

    AdjustmentTask(PaymentManager owner, TransactionRequest2.Builder request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        this.owner.gatewayAction = TransactionType2.TRANSACTION_ADJUSTMENT;
        // The built request goes into pendingGatewayRequest, so gatewayRequest keeps the earlier
        // request.
        this.owner.pendingGatewayRequest = request.build();
        this.owner.gatewayController.process(this.owner.pendingGatewayRequest);
    }
}
