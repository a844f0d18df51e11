/*
 * Sends an EMV fallback authorization through the merchant REST client and reports the outcome to
 * the TransactionProcessor. The fallback call answers with the same AuthorizeCardSwipeResponse
 * type as a card swipe, so mapping and the updateResult then handleAuthorizationResult sequence
 * match the swipe handler; an exception is forwarded unchanged to handleAuthorizationException.
 */
package app.processor.handlers;

import app.transaction.request.TransactionResult;
import com.norvivan.payments.host.propay.service.merchant.client.MerchantRestClient;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.AuthorizeCardSwipeResponse;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.emv.AuthorizeEmvFallbackRequest;
import com.norvivan.payments.host.propay.service.network.ResponseHandler;

class FallbackAuthorizeHandler implements ResponseHandler<AuthorizeCardSwipeResponse> {

    final TransactionProcessor processor;
    final AuthorizeEmvFallbackRequest authorizeEmvFallbackRequest;

    FallbackAuthorizeHandler(TransactionProcessor processor, AuthorizeEmvFallbackRequest request) {
        this.processor = processor;
        authorizeEmvFallbackRequest = request;
    }

    public void handleResponse(AuthorizeCardSwipeResponse response) {
        TransactionResult transactionResult = ResponseMapper.toResult(response);
        TransactionProcessor.updateResult(this.processor, transactionResult);
        TransactionProcessor.handleAuthorizationResult(this.processor, transactionResult);
    }

    public void handleException(Exception exception) {
        TransactionProcessor.handleAuthorizationException(this.processor, exception);
    }

    /**
     * Calls authorizeEmvFallback on the shared client with the request fixed at construction;
     * exceptions propagate.
     */
    public AuthorizeCardSwipeResponse executeService() throws Exception {
        return MerchantRestClient.getInstance().authorizeEmvFallback(authorizeEmvFallbackRequest);
    }

}
