/*
 * Forwards forced-auth responses to the owning TransitTransactionProcessor, converting each with
 * ResponseConverter before calling notifyListeners. The two callback methods are identical in
 * effect, and the transactionResult handed to the result-bearing one is not consulted.
 */
package app.transit.mapper;

import com.norvivan.payments.host.transit.webservices.enums.TransitTransactionResult;
import com.norvivan.payments.host.transit.webservices.generated.TransitForcedAuthResponse;

class ForcedAuthCallback implements ResponseCallback<TransitForcedAuthResponse> {

    final TransitTransactionProcessor owner;

    ForcedAuthCallback(final TransitTransactionProcessor owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(TransitForcedAuthResponse response) {
        owner.notifyListeners(ResponseConverter.convert(response));
    }

    @Override
    public void onResponseWithResult(TransitForcedAuthResponse response, TransitTransactionResult transactionResult) {
        owner.notifyListeners(ResponseConverter.convert(response));
    }
}
