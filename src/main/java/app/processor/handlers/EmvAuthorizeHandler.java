/*
 * Authorizes an EMV transaction through the merchant REST client and passes the result into the
 * TransactionProcessor's authorization path. The mapped result is recorded with updateResult and
 * then given to handleAuthorizationResult; an exception goes to handleAuthorizationException
 * unchanged.
 */
package app.processor.handlers;

import app.transaction.request.TransactionResult;
import com.norvivan.payments.host.propay.service.merchant.client.MerchantRestClient;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.emv.AuthorizeEmvRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.emv.AuthorizeEmvResponse;
import com.norvivan.payments.host.propay.service.network.ResponseHandler;

class EmvAuthorizeHandler implements ResponseHandler<AuthorizeEmvResponse> {

    final TransactionProcessor processor;
    final AuthorizeEmvRequest authorizeEmvRequest;

    EmvAuthorizeHandler(TransactionProcessor processor, AuthorizeEmvRequest request) {
        this.processor = processor;
        this.authorizeEmvRequest = request;
    }

    public void handleResponse(AuthorizeEmvResponse response) {
        TransactionResult transactionResult = ResponseMapper.toResult(response);
        // The card data source is copied from the processor's current request onto the mapped
        // result before it is recorded, so updateResult and handleAuthorizationResult both see it.
        transactionResult.setCardDataSource(this.processor.transactionRequest.getCardData().getCardDataSource());
        TransactionProcessor.updateResult(this.processor, transactionResult);
        TransactionProcessor.handleAuthorizationResult(this.processor, transactionResult);
    }

    public void handleException(Exception exception) {
        TransactionProcessor.handleAuthorizationException(this.processor, exception);
    }

    public AuthorizeEmvResponse executeService() throws Exception {
        return MerchantRestClient.getInstance().authorizeEmv(authorizeEmvRequest);
    }

}
