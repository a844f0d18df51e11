/*
 * Runnable that flags a void on the manager, builds the void request and sends it to the gateway
 * controller, using the same steps as VoidRequestTask.
 */
package app.callback;

import app.transaction.type.TransactionType2;
import app.transaction.request.TransactionRequest2;

class VoidTask implements Runnable {

    final PaymentManager owner;
    final TransactionRequest2.Builder request;

    VoidTask(PaymentManager owner, TransactionRequest2.Builder request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        this.owner.gatewayAction = TransactionType2.VOID;

        // Kept in pendingGatewayRequest, not gatewayRequest, which CaptureTask, StatusNotifier and
        // TransactionRefresh read.
        this.owner.pendingGatewayRequest
                = this.request.build();

        this.owner.gatewayController.process(this.owner.pendingGatewayRequest);
    }
}
