package app.callback;

import app.core.gateway.model.GatewayAction;
import app.core.gateway.request.GatewayRequest;

/**
 * Sends an adjustment as a pending request, so the manager's current gatewayRequest stays
 * untouched.
 */
class AdjustmentTask implements Runnable {

    final PaymentManager owner;
    final GatewayRequest.Builder request;

    AdjustmentTask(PaymentManager owner, GatewayRequest.Builder request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        this.owner.gatewayAction = GatewayAction.TRANSACTION_ADJUSTMENT;
        this.owner.pendingGatewayRequest = request.build();
        this.owner.gatewayController.process(this.owner.pendingGatewayRequest);
    }
}
