package app.callback;

import app.core.gateway.model.GatewayAction;
import app.core.gateway.request.GatewayRequest;

/**
 * Sends a void through the pending request slot, keeping the current gatewayRequest intact.
 */
class VoidRequestTask implements Runnable {

    final PaymentManager owner;
    final GatewayRequest.Builder request;

    VoidRequestTask(PaymentManager owner, GatewayRequest.Builder request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        this.owner.gatewayAction = GatewayAction.VOID;

        this.owner.pendingGatewayRequest = request.build();
        this.owner.gatewayController.process(this.owner.pendingGatewayRequest);
    }
}
