/*
 * Runnable that marks the manager's action as VOID, builds the void request into
 * pendingGatewayRequest and sends it through the gateway controller.
 */
package app.callback;

import app.transaction.type.TransactionType2;
import app.transaction.request.TransactionRequest2;

class VoidRequestTask implements Runnable {

    final PaymentManager owner;
    final TransactionRequest2.Builder request;

    VoidRequestTask(PaymentManager owner, TransactionRequest2.Builder request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        this.owner.gatewayAction = TransactionType2.VOID;

        // gatewayRequest is left untouched, so the previous request stays in place for the tasks
        // that read it.
        this.owner.pendingGatewayRequest = request.build();
        this.owner.gatewayController.process(this.owner.pendingGatewayRequest);
    }
}
