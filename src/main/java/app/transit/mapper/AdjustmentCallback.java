/*
 * Receives adjustment responses for a TransitTransactionProcessor and hands each one, converted by
 * ResponseConverter, to the owner's notifyListeners. Both callback methods do exactly the same
 * thing, and the transactionResult argument is ignored, so listeners see only what the converter
 * derives from the response.
 */
package app.transit.mapper;

import com.norvivan.payments.host.transit.webservices.enums.TransitTransactionResult;
import com.norvivan.payments.host.transit.webservices.generated.TransitTransactionAdjustmentResponse;

class AdjustmentCallback implements ResponseCallback<TransitTransactionAdjustmentResponse> {

    final TransitTransactionProcessor owner;

    AdjustmentCallback(final TransitTransactionProcessor owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(TransitTransactionAdjustmentResponse response) {
        owner.notifyListeners(ResponseConverter.convert(response));
    }

    @Override
    public void onResponseWithResult(TransitTransactionAdjustmentResponse response, TransitTransactionResult transactionResult) {
        owner.notifyListeners(ResponseConverter.convert(response));
    }
}
