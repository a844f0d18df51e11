/*
 * Runnable that copies the transaction type of the manager's gatewayRequest into gatewayAction,
 * then resends that request.
 */
package app.callback;

class TransactionRefresh implements Runnable {

    final PaymentManager manager;

    TransactionRefresh(PaymentManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Throws NullPointerException if no gatewayRequest has been stored yet.
        this.manager.gatewayAction = this.manager.gatewayRequest.getTransactionType();
        this.manager.gatewayController.process(this.manager.gatewayRequest);
    }
}
