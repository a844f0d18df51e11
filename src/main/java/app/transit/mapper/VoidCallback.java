/*
 * Reports void responses to a TransitTransactionProcessor and keeps the originating request to
 * decide one special case. A D0004 response to a request of type VOID hands the request to the
 * owner's handleVoidFallback and notifies no listener; every other response is converted by
 * ResponseConverter and passed to notifyListeners.
 */
package app.transit.mapper;

import app.transaction.request.TransactionRequest2;
import app.transaction.type.TransactionType2;
import com.norvivan.payments.host.transit.webservices.TransitResponseCode;
import com.norvivan.payments.host.transit.webservices.enums.TransitTransactionResult;
import com.norvivan.payments.host.transit.webservices.generated.TransitVoidResponse;

class VoidCallback implements ResponseCallback<TransitVoidResponse> {

    final TransitTransactionProcessor owner;
    final TransactionRequest2 transaction;

    VoidCallback(final TransitTransactionProcessor owner, final TransactionRequest2 transaction) {
        this.owner = owner;
        this.transaction = transaction;
    }

    @Override
    public void onResponse(TransitVoidResponse response) {
        if (response.getResponseCode() == TransitResponseCode.D0004 && transaction.getTransactionType() == TransactionType2.VOID) {
            owner.handleVoidFallback(transaction);
        } else {
            owner.notifyListeners(ResponseConverter.convert(response));
        }
    }

    /**
     * Responses arriving with a result skip the D0004 check and are always converted and reported;
     * the result argument is unused.
     */
    @Override
    public void onResponseWithResult(TransitVoidResponse response, TransitTransactionResult transactionResult) {
        owner.notifyListeners(ResponseConverter.convert(response));
    }
}
