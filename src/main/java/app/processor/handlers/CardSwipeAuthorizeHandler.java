/*
 * Authorizes a swiped card through the merchant REST client and hands the outcome back to the
 * TransactionProcessor. A response is mapped by ResponseMapper, recorded with updateResult and
 * then passed to handleAuthorizationResult, in that order.
 */
package app.processor.handlers;

import app.transaction.request.TransactionResult;
import com.norvivan.payments.host.propay.service.merchant.client.MerchantRestClient;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.AuthorizeCardSwipeRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.AuthorizeCardSwipeResponse;
import com.norvivan.payments.host.propay.service.network.ResponseHandler;

class CardSwipeAuthorizeHandler implements ResponseHandler<AuthorizeCardSwipeResponse> {

    final TransactionProcessor processor;
    final AuthorizeCardSwipeRequest authorizeCardSwipeRequest;

    CardSwipeAuthorizeHandler(TransactionProcessor processor, AuthorizeCardSwipeRequest request) {
        this.processor = processor;
        authorizeCardSwipeRequest = request;
    }

    public void handleResponse(AuthorizeCardSwipeResponse response) {
        TransactionResult transactionResult = ResponseMapper.toResult(response);
        TransactionProcessor.updateResult(this.processor, transactionResult);
        TransactionProcessor.handleAuthorizationResult(this.processor, transactionResult);
    }

    /**
     * Unlike the capture handlers, this builds no declined result itself; the processor receives
     * the raw exception through handleAuthorizationException.
     */
    public void handleException(Exception exception) {
        TransactionProcessor.handleAuthorizationException(this.processor, exception);
    }

    /**
     * Uses the shared client instance and the request captured in the constructor.
     */
    public AuthorizeCardSwipeResponse executeService() throws Exception {
        return MerchantRestClient.getInstance().authorizeCardSwipe(authorizeCardSwipeRequest);
    }

}
