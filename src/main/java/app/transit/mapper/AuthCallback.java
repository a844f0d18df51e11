/*
 * Routes auth responses back to the owning TransitTransactionProcessor: each response, whether or
 * not it arrives with a result, is converted by ResponseConverter and passed to notifyListeners.
 * The supplied transactionResult is never read.
 */
package app.transit.mapper;

import com.norvivan.payments.host.transit.webservices.enums.TransitTransactionResult;
import com.norvivan.payments.host.transit.webservices.generated.TransitAuthResponse;

class AuthCallback implements ResponseCallback<TransitAuthResponse> {

    final TransitTransactionProcessor owner;

    AuthCallback(final TransitTransactionProcessor owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(TransitAuthResponse response) {
        owner.notifyListeners(ResponseConverter.convert(response));
    }

    @Override
    public void onResponseWithResult(TransitAuthResponse response, TransitTransactionResult transactionResult) {
        owner.notifyListeners(ResponseConverter.convert(response));
    }
}
