package app.callback;

import app.transaction.type.TransactionType2;
import app.transaction.request.TransactionRequest2;

/**
 * Builds and sends a capture, reusing card data from the manager's current request when one
 * exists.
 */
class CaptureTask implements Runnable {

    final TransactionRequest2.Builder request;
    final PaymentManager owner;

    CaptureTask(PaymentManager owner, TransactionRequest2.Builder request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        this.owner.gatewayAction = TransactionType2.CAPTURE;
        // Carry card data, CVM result and tender type of the previous request over into the capture
        if (this.owner.gatewayRequest != null) {
            // These copies must precede build; fields set afterward would not reach the built
            // request.
            request.setCardData(this.owner.gatewayRequest.getCardData());
            request.setCvmResult(this.owner.gatewayRequest.getCvmResult());
            request.setTenderType(this.owner.gatewayRequest.getTenderType());
        }

        // With no previous request, the builder is sent as supplied.
        this.owner.gatewayRequest = request.build();
        this.owner.gatewayController.process(this.owner.gatewayRequest);
    }
}
