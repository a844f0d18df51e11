/*
 * Captures an authorized transaction through the merchant REST client, then completes the
 * processor's transaction with a result chosen by the original request type. The capture result,
 * or a declined CAPTURE result on an exception, is passed to updateResult first. When the request
 * is a SALE, completeTransaction then receives the processor's stored authorizationResult instead,
 * so a sale finishes with the earlier authorization outcome even when the capture fails; any other
 * type finishes with the capture result.
 */
package app.processor.handlers;

import app.transaction.request.TransactionResult;
import app.transaction.type.TransactionType2;
import com.norvivan.payments.host.propay.service.merchant.client.MerchantRestClient;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.CaptureAuthorizedTransactionRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.CaptureAuthorizedTransactionResponse;
import com.norvivan.payments.host.propay.service.network.ResponseHandler;

class CaptureSaleHandler implements ResponseHandler<CaptureAuthorizedTransactionResponse> {

    final TransactionProcessor processor;
    final CaptureAuthorizedTransactionRequest request;

    CaptureSaleHandler(TransactionProcessor processor, CaptureAuthorizedTransactionRequest request) {
        this.processor = processor;
        this.request = request;
    }

    public void handleResponse(CaptureAuthorizedTransactionResponse response) {
        TransactionResult transactionResult = ResponseMapper.toResult(response);
        TransactionProcessor.updateResult(this.processor, transactionResult);
        // A sale completes with the stored authorization result rather than the capture result
        if (this.processor.transactionRequest.getTransactionType() == TransactionType2.SALE) {
            TransactionProcessor.completeTransaction(this.processor, this.processor.authorizationResult);
        } else {
            TransactionProcessor.completeTransaction(this.processor, transactionResult);
        }
    }

    /**
     * The declined CAPTURE result is still recorded through updateResult, but for a SALE the
     * transaction completes with the stored authorizationResult, so the capture error is not what
     * completeTransaction receives.
     */
    public void handleException(Exception exception) {
        TransactionResult transactionResult = new TransactionResult(TransactionType2.CAPTURE);
        transactionResult.setDeclined(true);
        transactionResult.setDisplayMessage(TransactionProcessor.getExceptionMessage(this.processor, exception));
        TransactionProcessor.updateResult(this.processor, transactionResult);
        if (this.processor.transactionRequest.getTransactionType() == TransactionType2.SALE) {
            TransactionProcessor.completeTransaction(this.processor, this.processor.authorizationResult);
        } else {
            TransactionProcessor.completeTransaction(this.processor, transactionResult);
        }
    }

    /**
     * Sends the request given at construction through the shared client instance; exceptions
     * propagate to the caller.
     */
    public CaptureAuthorizedTransactionResponse executeService() throws Exception {
        return MerchantRestClient.getInstance().captureAuthorizedTransaction(this.request);
    }

}
