/*
 * Voids or refunds a transaction through the merchant REST client and reports the outcome to the
 * TransactionProcessor. A response is mapped by ResponseMapper; an exception becomes a declined
 * result carrying the processor's exception message. Either way the result is passed to
 * updateResult and then completeTransaction.
 */
package app.processor.handlers;

import app.transaction.request.TransactionResult;
import app.transaction.type.TransactionType2;
import com.norvivan.payments.host.propay.service.merchant.client.MerchantRestClient;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.VoidOrRefundRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.VoidOrRefundResponse;
import com.norvivan.payments.host.propay.service.network.ResponseHandler;

class VoidOrRefundHandler implements ResponseHandler<VoidOrRefundResponse> {

    final TransactionProcessor processor;
    final VoidOrRefundRequest request;

    VoidOrRefundHandler(TransactionProcessor processor, VoidOrRefundRequest request) {
        this.processor = processor;
        this.request = request;
    }

    public void handleResponse(VoidOrRefundResponse response) {
        TransactionResult transactionResult = ResponseMapper.toResult(response);
        TransactionProcessor.updateResult(this.processor, transactionResult);
        TransactionProcessor.completeTransaction(this.processor, transactionResult);
    }

    public void handleException(Exception exception) {
        // The failure result is typed VOID whatever operation the request asked for.
        TransactionResult transactionResult = new TransactionResult(TransactionType2.VOID);
        transactionResult.setDeclined(true);
        transactionResult.setDisplayMessage(TransactionProcessor.getExceptionMessage(this.processor, exception));
        TransactionProcessor.updateResult(this.processor, transactionResult);
        TransactionProcessor.completeTransaction(this.processor, transactionResult);
    }

    public VoidOrRefundResponse executeService() throws Exception {
        return MerchantRestClient.getInstance().voidOrRefund(this.request);
    }

}
