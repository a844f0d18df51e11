/*
 * Forwards capture responses to the owning TransitTransactionProcessor: both callback methods
 * convert the response with ResponseConverter and pass it to notifyListeners. The
 * transactionResult argument of the result-bearing callback is ignored, so it changes nothing.
 */
package app.transit.mapper;

import com.norvivan.payments.host.transit.webservices.enums.TransitTransactionResult;
import com.norvivan.payments.host.transit.webservices.generated.TransitCaptureResponse;

class CaptureCallback implements ResponseCallback<TransitCaptureResponse> {

    final TransitTransactionProcessor owner;

    CaptureCallback(final TransitTransactionProcessor owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(TransitCaptureResponse response) {
        owner.notifyListeners(ResponseConverter.convert(response));
    }

    @Override
    public void onResponseWithResult(TransitCaptureResponse response, TransitTransactionResult transactionResult) {
        owner.notifyListeners(ResponseConverter.convert(response));
    }
}
