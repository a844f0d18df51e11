package app.callback;

import app.core.gateway.model.GatewayAction;
import app.core.gateway.request.GatewayRequest;

/**
 * Builds a batch-close request, makes it the manager's current request, and sends it.
 */
class BatchCloseTask implements Runnable {

    final GatewayRequest.Builder request;
    final PaymentManager owner;

    BatchCloseTask(PaymentManager owner, GatewayRequest.Builder request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        this.owner.gatewayRequest = request.build();
        this.owner.gatewayAction = GatewayAction.BATCH_CLOSE;
        this.owner.gatewayController.process(this.owner.gatewayRequest);
    }
}
