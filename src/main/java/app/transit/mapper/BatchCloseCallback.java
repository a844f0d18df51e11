/*
 * Delivers batch-close responses to the owning TransitTransactionProcessor by converting each one
 * with ResponseConverter and calling notifyListeners. The plain and the result-bearing callback
 * behave identically, and the transactionResult passed to the second is not used.
 */
package app.transit.mapper;

import com.norvivan.payments.host.transit.webservices.enums.TransitTransactionResult;
import com.norvivan.payments.host.transit.webservices.generated.TransitBatchCloseResponse;

class BatchCloseCallback implements ResponseCallback<TransitBatchCloseResponse> {

    final TransitTransactionProcessor owner;

    BatchCloseCallback(final TransitTransactionProcessor owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(TransitBatchCloseResponse response) {
        owner.notifyListeners(ResponseConverter.convert(response));
    }

    @Override
    public void onResponseWithResult(TransitBatchCloseResponse response, TransitTransactionResult transactionResult) {
        owner.notifyListeners(ResponseConverter.convert(response));
    }
}
