/*
 * Handles return responses for a TransitTransactionProcessor and keeps the originating request so
 * that one specific decline can be redirected. When the host answers D0005 and the request is a
 * REFUND, the owner's handleReturnFallback takes over and no listener is notified; any other
 * response is converted by ResponseConverter and passed to notifyListeners.
 */
package app.transit.mapper;

import app.transaction.request.TransactionRequest2;
import app.transaction.type.TransactionType2;
import com.norvivan.payments.host.transit.webservices.TransitResponseCode;
import com.norvivan.payments.host.transit.webservices.enums.TransitTransactionResult;
import com.norvivan.payments.host.transit.webservices.generated.TransitReturnResponse;

class ReturnCallback implements ResponseCallback<TransitReturnResponse> {

    final TransitTransactionProcessor owner;
    final TransactionRequest2 transaction;

    ReturnCallback(final TransitTransactionProcessor owner, final TransactionRequest2 transaction) {
        this.owner = owner;
        this.transaction = transaction;
    }

    @Override
    public void onResponse(TransitReturnResponse response) {
        if (response.getResponseCode() == TransitResponseCode.D0005 && (transaction.getTransactionType() == TransactionType2.REFUND)) {
            owner.handleReturnFallback(transaction);
        } else {
            owner.notifyListeners(ResponseConverter.convert(response));
        }
    }

    /**
     * Responses delivered together with a result produce no notification from this callback; only
     * onResponse reaches the owner.
     */
    @Override
    public void onResponseWithResult(TransitReturnResponse response, TransitTransactionResult transactionResult) {
        //NOP
    }
}
