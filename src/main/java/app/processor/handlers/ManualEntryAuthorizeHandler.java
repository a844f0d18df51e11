/*
 * Authorizes a manually entered card through the merchant REST client and returns the outcome to
 * the TransactionProcessor. A response is mapped with ResponseMapper, recorded through
 * updateResult, then handed to handleAuthorizationResult, in that order; any exception thrown by
 * the call is forwarded unchanged to handleAuthorizationException.
 */
package app.processor.handlers;

import app.transaction.request.TransactionResult;
import com.norvivan.payments.host.propay.service.merchant.client.MerchantRestClient;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.AuthorizeManualEntryRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.AuthorizeManualEntryResponse;
import com.norvivan.payments.host.propay.service.network.ResponseHandler;

class ManualEntryAuthorizeHandler implements ResponseHandler<AuthorizeManualEntryResponse> {

    final TransactionProcessor processor;
    final AuthorizeManualEntryRequest authorizeManualEntryRequest;

    ManualEntryAuthorizeHandler(TransactionProcessor processor, AuthorizeManualEntryRequest request) {
        this.processor = processor;
        this.authorizeManualEntryRequest = request;
    }

    public void handleResponse(AuthorizeManualEntryResponse response) {
        TransactionResult transactionResult = ResponseMapper.toResult(response);
        TransactionProcessor.updateResult(this.processor, transactionResult);
        TransactionProcessor.handleAuthorizationResult(this.processor, transactionResult);
    }

    public void handleException(Exception exception) {
        TransactionProcessor.handleAuthorizationException(this.processor, exception);
    }

    /**
     * Uses the shared client instance and the request captured in the constructor; exceptions
     * propagate to the caller.
     */
    public AuthorizeManualEntryResponse executeService() throws Exception {
        return MerchantRestClient.getInstance().authorizeManualEntry(authorizeManualEntryRequest);
    }

}
