/*
 * Runnable that builds the authorization request, stores it as the manager's gatewayRequest and
 * passes it to the gateway controller.
 */
package app.callback;

import app.transaction.request.TransactionRequest2;

class AuthTask implements Runnable {

    final TransactionRequest2.Builder request;
    final PaymentManager owner;

    AuthTask(PaymentManager owner, TransactionRequest2.Builder request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        // Unlike the other tasks, this one leaves gatewayAction as it was.
        this.owner.gatewayRequest = this.request.build();
        this.owner.gatewayController.process(this.owner.gatewayRequest);
    }
}
