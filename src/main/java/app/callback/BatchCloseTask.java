/*
 * Runnable that builds a batch-close request and records it as the manager's current
 * gatewayRequest with action BATCH_CLOSE. It then sends the request to the gateway controller.
 */
package app.callback;

import app.transaction.type.TransactionType2;
import app.transaction.request.TransactionRequest2;

class BatchCloseTask implements Runnable {

    final TransactionRequest2.Builder request;
    final PaymentManager owner;

    BatchCloseTask(PaymentManager owner, TransactionRequest2.Builder request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        this.owner.gatewayRequest = request.build();
        // This task overwrites gatewayRequest, while the void and adjustment tasks use
        // pendingGatewayRequest instead.
        this.owner.gatewayAction = TransactionType2.BATCH_CLOSE;
        this.owner.gatewayController.process(this.owner.gatewayRequest);
    }
}
