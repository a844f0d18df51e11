/*
 * Passes sale responses to the owning TransitTransactionProcessor: each response is converted by
 * ResponseConverter and given to notifyListeners, whichever callback method delivers it. The
 * transactionResult argument is not used.
 */
package app.transit.mapper;

import com.norvivan.payments.host.transit.webservices.enums.TransitTransactionResult;
import com.norvivan.payments.host.transit.webservices.generated.TransitSaleResponse;

class SaleCallback implements ResponseCallback<TransitSaleResponse> {

    final TransitTransactionProcessor owner;

    SaleCallback(final TransitTransactionProcessor owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(TransitSaleResponse response) {
        owner.notifyListeners(ResponseConverter.convert(response));
    }

    @Override
    public void onResponseWithResult(TransitSaleResponse response, TransitTransactionResult transactionResult) {
        owner.notifyListeners(ResponseConverter.convert(response));
    }
}
