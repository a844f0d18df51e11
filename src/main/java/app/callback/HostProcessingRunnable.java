package app.callback;


/**
 * Sends the card read by the terminal to the gateway as the current request.
 */
class HostProcessingRunnable implements Runnable {

    final PaymentManager owner;

    HostProcessingRunnable(PaymentManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.gatewayController.process(this.owner.gatewayRequest);
    }
}
