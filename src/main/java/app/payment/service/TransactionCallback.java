package app.payment.service;

import com.norvivan.payments.library.domain.CardholderInteractionRequest;
import com.norvivan.payments.library.domain.TransactionResponse;

import payment.error.PaymentError;
import payment.model.TransactionStatus;

/**
 * Events of one transaction, delivered on the main thread. Status updates and cardholder prompts
 * may come several times; the response or the error ends the transaction.
 */
public interface TransactionCallback {

    void onStatusUpdate(TransactionStatus status);

    void onCardholderInteraction(CardholderInteractionRequest request);

    void onTransactionResponse(TransactionResponse response);

    void onError(PaymentError error);
}
