/*
 * Captures a previously authorized transaction through the merchant REST client and reports the
 * outcome to the owning TransactionProcessor. executeService performs the network call, and
 * handleResponse or handleException turn a response or an exception into a TransactionResult. Both
 * paths pass the same result first to updateResult and then to completeTransaction on the
 * processor.
 */
package app.processor.handlers;

import app.transaction.request.TransactionResult;
import app.transaction.type.TransactionType2;
import com.norvivan.payments.host.propay.service.merchant.client.MerchantRestClient;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.CaptureAuthorizedTransactionRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.CaptureAuthorizedTransactionResponse;
import com.norvivan.payments.host.propay.service.network.ResponseHandler;

class CaptureHandler implements ResponseHandler<CaptureAuthorizedTransactionResponse> {

    final TransactionProcessor processor;
    final CaptureAuthorizedTransactionRequest captureAuthorizedTransactionRequest;

    CaptureHandler(TransactionProcessor processor, CaptureAuthorizedTransactionRequest request) {
        this.processor = processor;
        this.captureAuthorizedTransactionRequest = request;
    }

    public void handleResponse(CaptureAuthorizedTransactionResponse response) {
        TransactionResult transactionResult = ResponseMapper.toResult(response);
        TransactionProcessor.updateResult(this.processor, transactionResult);
        TransactionProcessor.completeTransaction(this.processor, transactionResult);
    }

    /**
     * A failure becomes a declined CAPTURE result whose display message comes from the processor's
     * getExceptionMessage, so the transaction is still completed with a result.
     */
    public void handleException(Exception exception) {
        TransactionResult transactionResult = new TransactionResult(TransactionType2.CAPTURE);
        transactionResult.setDeclined(true);
        transactionResult.setDisplayMessage(TransactionProcessor.getExceptionMessage(this.processor, exception));
        TransactionProcessor.updateResult(this.processor, transactionResult);
        TransactionProcessor.completeTransaction(this.processor, transactionResult);
    }

    /**
     * Uses the shared MerchantRestClient instance and the request fixed at construction; any
     * exception propagates to the caller.
     */
    public CaptureAuthorizedTransactionResponse executeService() throws Exception {
        return MerchantRestClient.getInstance().captureAuthorizedTransaction(this.captureAuthorizedTransactionRequest);
    }

}
