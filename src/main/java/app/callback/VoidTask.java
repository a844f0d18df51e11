package app.callback;

import app.core.gateway.model.GatewayAction;
import app.core.gateway.request.GatewayRequest;

/**
 * Sends a void as the pending request, leaving the current gatewayRequest available.
 */
class VoidTask implements Runnable {

    final PaymentManager owner;
    final GatewayRequest.Builder request;

    VoidTask(PaymentManager owner, GatewayRequest.Builder request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        this.owner.gatewayAction = GatewayAction.VOID;

        this.owner.pendingGatewayRequest
                = this.request.build();

        this.owner.gatewayController.process(this.owner.pendingGatewayRequest);
    }
}
