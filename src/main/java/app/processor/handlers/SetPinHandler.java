/*
 * Authenticates against the gateway with a set-PIN request and, on success, resumes the
 * transaction. A zero result code stores the returned session token on the processor and calls
 * processTransaction; a nonzero code or an exception builds a declined result, fills it from the
 * current request, records it with updateResult and completes the transaction with it. A null
 * response is ignored, so neither path runs.
 */
package app.processor.handlers;

import timber.log.Timber;
import app.transaction.request.TransactionResult;
import com.norvivan.payments.host.propay.service.merchant.client.MerchantRestClient;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.SetPinRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.SetPinResponse;
import com.norvivan.payments.host.propay.service.network.ResponseHandler;

class SetPinHandler implements ResponseHandler<SetPinResponse> {

    final TransactionProcessor processor;
    final SetPinRequest request;

    SetPinHandler(TransactionProcessor processor, SetPinRequest request) {
        this.processor = processor;
        this.request = request;
    }

    public void handleResponse(SetPinResponse response) {
        Timber.d("handleAuthenticationResponse()");
        if (response != null) {
            // Only result code 0 counts as success; the session token is saved on the processor
            // before processTransaction is called.
            if (response.getResultCode() == 0) {
                this.processor.sessionToken = response.getSessionToken();
                this.processor.processTransaction();
            } else {
                TransactionResult transactionResult = new TransactionResult(this.processor.transactionRequest.getTransactionType());
                transactionResult.setDeclined(true);
                // The gateway's result message, or a fixed fallback text when none is returned,
                // goes into the approval code field rather than the display message.
                if (response.getResult() != null) {
                    transactionResult.setApprovalCode(response.getResult().getResultMessage());
                } else {
                    transactionResult.setApprovalCode("Authentication Error");
                }
                if (this.processor.transactionRequest != null) {
                    TransactionProcessor.populateFromRequest(this.processor, transactionResult);
                }
                TransactionProcessor.updateResult(this.processor, transactionResult);
                TransactionProcessor.completeTransaction(this.processor, transactionResult);
            }
        }
    }

    /**
     * Unlike the declined-response path, this result is also marked completed and carries a fixed
     * display message instead of an approval code text.
     */
    public void handleException(Exception exception) {
        TransactionResult transactionResult = new TransactionResult(this.processor.transactionRequest.getTransactionType());
        transactionResult.setCompleted(true);
        transactionResult.setDeclined(true);
        transactionResult.setDisplayMessage("Authentication Error. Gateway could not be reached.");
        if (this.processor.transactionRequest != null) {
            TransactionProcessor.populateFromRequest(this.processor, transactionResult);
        }
        TransactionProcessor.updateResult(this.processor, transactionResult);
        TransactionProcessor.completeTransaction(this.processor, transactionResult);
    }

    public SetPinResponse executeService() throws Exception {
        return MerchantRestClient.getInstance().setPin(this.request);
    }

}
