/*
 * Runnable that resends the manager's current gatewayRequest through the gateway controller and
 * leaves gatewayAction unchanged.
 */
package app.callback;

class StatusNotifier implements Runnable {

    final PaymentManager owner;

    StatusNotifier(PaymentManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.gatewayController.process(this.owner.gatewayRequest);
    }
}
